/*
 * Shows the about screen: onCreate loads its layout and makes the toolbar, carrying the logo, the
 * action bar with an up arrow, and tapping that arrow finishes the activity so the user goes back
 * to the screen that opened it.
 */
package br.com.evmevex.autoescolaisabella;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Tela "Sobre": nome do app e de quem o desenvolveu.
 */
public class TelaDesenvolvedor extends AppCompatActivity {

    private Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_desenvolvedor);

        mToolbar = findViewById(R.id.tb_main);
        mToolbar.setLogo(R.drawable.logo_topo_menu);
        setSupportActionBar(mToolbar);

        // This works only after setSupportActionBar, which makes the toolbar the action bar that
        // this call returns.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}

/*
 * Shows the promotion terms, with the same toolbar setup as the about screen. The layout's
 * Participar button calls participar, which opens the sign-up form. The options menu adds an item
 * that opens the about screen, and the up arrow finishes this screen.
 */
package br.com.evmevex.autoescolaisabella;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Termos da promoção; o botão Participar abre o formulário de cadastro.
 */
public class TermoPromocao extends AppCompatActivity {

    private Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_termo_promocao);

        mToolbar = findViewById(R.id.tb_main);
        mToolbar.setLogo(R.drawable.logo_topo_menu);
        setSupportActionBar(mToolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * The layout binds this method by name, so it must stay public and take a single View
     * parameter.
     */
    public void participar(View view) {
        startActivity(new Intent(this, TelaCadastroPromocao.class));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.index, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // These are two separate ifs with no early return. A handled item still falls through to
        // super, whose result is the one returned.
        if (id == android.R.id.home) {
            finish();
        }

        if (id == R.id.sobre) {
            startActivity(new Intent(this, TelaDesenvolvedor.class));
        }
        return super.onOptionsItemSelected(item);
    }
}

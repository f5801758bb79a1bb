/*
 * Shows the exam scheduling screen. It sets up a toolbar with the logo and an up arrow, and wires
 * the practice-test and theory-schedule entries to one click handler. That handler opens each
 * entry's fixed form address in TelaExibeWebView through the "url" extra. The options menu adds an
 * about entry and closes the screen when the up arrow is pressed.
 */
package br.com.evmevex.autoescolaisabella;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import br.com.evmevex.autoescolaisabella.util.PersonalToolbar;

/**
 * Acts as the single OnClickListener for both entries' views, so onClick must list every id bound
 * in onCreate.
 */
public class TelaAgendamentoExame extends AppCompatActivity implements View.OnClickListener{
    //Botões
    private LinearLayout btn_simulado1,btn_escalateorica1,btn_simuladodetran1;
    private TextView btn_simulado3,btn_escalateorica3,btn_simuladodetran3;
    private ImageView btn_simulado4,btn_escalateorica4,btn_simuladodetran4;

    /**
     * Reassigned by each onClick branch before the activity starts.
     */
    Intent intent;
    private String urlGradeTeorica;
    private  String urlSimulado;

    private String idDispositivo;
    private Toolbar mToolbar;
    private PersonalToolbar pToolBar;

    private boolean usuarioEstaLogado;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tela_agendamento_exame);

        mToolbar = findViewById(R.id.tb_main);
        mToolbar.setLogo(R.drawable.logo_topo_menu);
        setSupportActionBar(mToolbar);
        // Enabling the up arrow makes the toolbar send android.R.id.home, which
        // onOptionsItemSelected answers by closing this screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //Botões
        //Setando a fonte do menu
        Typeface myFont = Typeface.createFromAsset(getAssets(),"fontes/fonte.otf");


        btn_simulado3 = findViewById(R.id.btn_simulado3);
        btn_simulado3.setOnClickListener(this);
        btn_simulado4 = findViewById(R.id.btn_simulado4);
        btn_simulado4.setOnClickListener(this);
        btn_simulado1 = findViewById(R.id.btn_simulado1);
        btn_simulado1.setOnClickListener(this);
        // Only the label (index 3) gets the custom font. The container, label and icon all share
        // this listener, so a tap anywhere on the entry counts.
        btn_simulado3.setTypeface(myFont);

        btn_escalateorica3 = findViewById(R.id.btn_escalateorica3);
        btn_escalateorica3.setOnClickListener(this);
        btn_escalateorica4 = findViewById(R.id.btn_escalateorica4);
        btn_escalateorica4.setOnClickListener(this);
        btn_escalateorica1 = findViewById(R.id.btn_escalateorica1);
        btn_escalateorica1.setOnClickListener(this);
        btn_escalateorica3.setTypeface(myFont);


        mToolbar = findViewById(R.id.tb_main);
        mToolbar.setTitle("");
        mToolbar.setLogo(R.drawable.logo_topo_menu);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onClick(View v) {
        // Each branch accepts any of the four ids of one entry. Both pass a fixed form address as
        // "url" to the web view.
        if(v.getId() == R.id.btn_simulado1 ||
                v.getId() == R.id.btn_simulado2 ||
                v.getId() == R.id.btn_simulado3 ||
                v.getId() == R.id.btn_simulado4){
            intent = new Intent(this, TelaExibeWebView.class);
            Bundle params = new Bundle();
            params.putString("url", "https://forms.example/simulado");
            intent.putExtras(params);
            startActivity(intent);
        }else if(v.getId() == R.id.btn_escalateorica1 ||
                v.getId() == R.id.btn_escalateorica2 ||
                v.getId() == R.id.btn_escalateorica3 ||
                v.getId() == R.id.btn_escalateorica4){
            intent = new Intent(this, TelaExibeWebView.class);
            Bundle params = new Bundle();
            params.putString("url", "https://forms.example/escalateorica");
            intent.putExtras(params);
            startActivity(intent);
        }
    }

    //################################################
    //Menu superior
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.index, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            // finish() does not return early, so the about check and the super call below still
            // run.
            finish();
        }

        //noinspection SimplifiableIfStatement
        if (id == R.id.sobre) {
            startActivity(new Intent(TelaAgendamentoExame.this, TelaDesenvolvedor.class));
        }

        // Always delegates to super, so no selection is marked as handled here.
        return super.onOptionsItemSelected(item);
    }
}

/*
 * Student area screen whose clickable views lead either to the student's record page or to exam
 * scheduling. onCreate binds the views of both groups to the single onClick of this class and
 * loads the stored user through UsuarioDAO. onClick uses that user's id to build the record page
 * address passed to TelaExibeWebView, while the exam group opens TelaAgendamentoExame.
 */
package br.com.evmevex.autoescolaisabella;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import br.com.evmevex.autoescolaisabella.model.Usuario;
import br.com.evmevex.autoescolaisabella.model.UsuarioDAO;
import br.com.evmevex.autoescolaisabella.util.PersonalToolbar;

public class TelaEspacodoAluno extends AppCompatActivity implements View.OnClickListener {

    private boolean usuarioEstaLogado;

    private Toolbar mToolbar;
    /**
     * Each option is made of a container, a label and an icon that are all clickable, so a tap
     * anywhere on the option has the same effect.
     */
    private LinearLayout btn_exames1, btn_provapratica1, btn_fichadoaluno;
    private TextView btn_exames3, btn_provapratica3, btn_fichadoaluno2;
    private ImageView btn_exames4, btn_provapratica4, btn_fichadoaluno3;

    private PersonalToolbar pToolBar;

    private Usuario usuarioLogado;

    private UsuarioDAO usuarioDAO;

    private SearchView searchView;
    Intent intent;

    String url;
    ProgressDialog progress;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_espacodo_aluno);

        mToolbar = findViewById(R.id.tb_main);
        mToolbar.setLogo(R.drawable.logo_topo_menu);
        setSupportActionBar(mToolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The font file is read from the app's assets and applied only to the two labels below.
        Typeface tf = Typeface.createFromAsset(getAssets(), "fontes/fonte.otf");

        btn_fichadoaluno2 = findViewById(R.id.btn_fichadoaluno2);
        btn_fichadoaluno2.setOnClickListener(this);
        btn_fichadoaluno3 = findViewById(R.id.btn_fichadoaluno3);
        btn_fichadoaluno3.setOnClickListener(this);
        btn_fichadoaluno = findViewById(R.id.btn_fichadoaluno);
        btn_fichadoaluno.setOnClickListener(this);

        btn_fichadoaluno2.setTypeface(tf);

        btn_exames3 = findViewById(R.id.btn_exames3);
        btn_exames3.setOnClickListener(this);
        btn_exames4 = findViewById(R.id.btn_exames4);
        btn_exames4.setOnClickListener(this);
        btn_exames1 = findViewById(R.id.btn_exames1);
        btn_exames1.setOnClickListener(this);

        btn_exames3.setTypeface(tf);

        usuarioDAO = new UsuarioDAO(this);
        usuarioDAO.obter();

        url = getIntent().getStringExtra("url");

        //busca se há um usuario na base, para informar se está logado ou não no app
        usuarioLogado = new UsuarioDAO(this).obter();
        usuarioEstaLogado = usuarioLogado != null;
    }

    @Override
    public void onClick(View v) {
        // The record option reads usuarioLogado as loaded in onCreate. Its id and the company id
        // from resources are the only query values.
        if(v.getId() == R.id.btn_fichadoaluno || v.getId() == R.id.btn_fichadoaluno2 || v.getId() == R.id.btn_fichadoaluno3) {
            //abrir tela web com ficha do aluno
            intent = new Intent(this, TelaExibeWebView.class);
            Bundle params = new Bundle();
            // With a user id of 7, the extra becomes fichaAluno.php?idAluno=7&idCliente= followed
            // by the id_empresa string.
            params.putString("url", "https://servidor-app.example/framework/webservice/app/fichaAluno.php?idAluno=" + usuarioLogado.getId() + "&idCliente=" + getString(R.string.id_empresa));

            intent.putExtras(params);
            startActivity(intent);
        } else if(v.getId() == R.id.btn_exames1 || v.getId() == R.id.btn_exames2 || v.getId() == R.id.btn_exames3 || v.getId() == R.id.btn_exames4) {
            startActivity(new Intent(this, TelaAgendamentoExame.class));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.index, menu);
        return true;
    }

    /**
     * Home closes the screen and sobre opens TelaDesenvolvedor. Either way, the item is then
     * passed on to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if(id == android.R.id.home){
            this.finish();
        }

        if (id == R.id.sobre) {
            startActivity(new Intent(this, TelaDesenvolvedor.class));
        }
        return super.onOptionsItemSelected(item);
    }
}

/*
 * Shows the stored notifications, newest first, read from the local "notificacoes" table through
 * GenericDAO. carregaLista fills the ListView through CustomAdapterListaNotificacoes, which also
 * receives this activity as its OnFinishExecutionListener. A callback carrying the text
 * "carregaLista" makes the screen reload the list. The list is loaded in onCreate and again in
 * every onResume, so it reflects changes made while the screen was in the background.
 */
package br.com.evmevex.autoescolaisabella;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import br.com.evmevex.autoescolaisabella.model.GenericDAO;
import br.com.evmevex.autoescolaisabella.util.CustomAdapterListaNotificacoes;
import br.com.evmevex.autoescolaisabella.util.Functions;
import br.com.evmevex.autoescolaisabella.util.OnFinishExecutionListener;
import br.com.evmevex.autoescolaisabella.util.PersonalToolbar;

import java.util.ArrayList;

public class TelaNotificacoes extends AppCompatActivity implements OnFinishExecutionListener {

    private TextView tvTitulo;
    private ListView lvPrincipal;
    /**
     * Rows returned by GenericDAO.listar. Each Bundle is read for its "titulo" value, and the
     * whole list is also handed to the adapter. It is null when listar returns nothing.
     */
    private ArrayList<Bundle> lista;
    private Toolbar mToolbar; //Barra ActionBar
    private PersonalToolbar pToolBar;//Para colocar o Botão Voltar

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notificacoes);
        this.lvPrincipal = findViewById(R.id.lvPrincipal);

        //Toolbar
        mToolbar = findViewById(R.id.tb_main);
        mToolbar.setLogo(R.drawable.logo_topo_menu);

        setSupportActionBar(mToolbar);

        //Para mostrar o Botão de voltar
        ActionBar ac = getSupportActionBar();
        ac.setDisplayHomeAsUpEnabled(true);

        carregaLista();
    }

    protected void carregaLista() {
        //Recuperando dados do bd para alimentar o lvPrincipal
        this.lista = new GenericDAO(this, "notificacoes").listar(null, "data DESC");

        ArrayList<String> titulos = new ArrayList<String>();

        // Only a null list hides the view and shows the toast. An empty but non-null list keeps
        // the ListView visible with no rows.
        if (this.lista != null) {
            this.lvPrincipal.setVisibility(View.VISIBLE);

            for (Bundle output : this.lista) {
                Log.i("TelaNotificacoes", output.toString());

                String nEvento = output.getString("titulo");
                titulos.add(nEvento);
            }

            //adicionando ao lvPrincipal
            CustomAdapterListaNotificacoes customAdapterListaNotificacoes = new CustomAdapterListaNotificacoes(this, titulos, this.lista, this);
            this.lvPrincipal.setAdapter(customAdapterListaNotificacoes);
        } else {
            this.lvPrincipal.setVisibility(View.GONE);
            Functions.exibeToast(this, "Sem notificações.");
        }
    }

    //Menu Superior
    //Metodo do menu Superior
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate o menu; isto adiciona itens para a barra de ação, se presente.
        getMenuInflater().inflate(R.menu.index, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // Up simply finishes this screen, with no web history to walk back.
        if (id == android.R.id.home) {
            finish();
        }
        //Sobre botão
        if (id == R.id.sobre) {
            startActivity(new Intent(this, TelaDesenvolvedor.class));
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onFinishExecution(String result) {
        if (result != null) {
            // Only the exact string "carregaLista" triggers a reload. Null and any other value are
            // ignored.
            if (result.equals("carregaLista")) {
                this.carregaLista();
            }
        }
    }

    //Sem uso nesta tela
    @Override
    public void onFinishBitmapExecution(Bitmap result) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads every time the screen comes back to the front. On first start this runs right
        // after the load already done in onCreate.
        carregaLista();
    }

}

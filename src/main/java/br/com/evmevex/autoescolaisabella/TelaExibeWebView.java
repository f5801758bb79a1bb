package br.com.evmevex.autoescolaisabella;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import br.com.evmevex.autoescolaisabella.util.PersonalToolbar;

/**
 * Shows the page named by the "url" extra in a WebView built in code. Callers must put that extra:
 * getExtras() returns null when the Intent has none, and the next read would then throw.
 */
public class TelaExibeWebView extends AppCompatActivity {

    WebView wv;
    String url;
    private Toolbar mToolbar; //Barra ActionBar
    private PersonalToolbar pToolBar;//Para colocar o Botão Voltar

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_telaexibewebview);

        Bundle extras = getIntent().getExtras();
        url = extras.getString( "url" );

        //Toolbar
        mToolbar = findViewById(R.id.tb_main);
        mToolbar.setLogo(R.drawable.logo_topo_menu);
        setSupportActionBar(mToolbar);

        //Para mostrar o Botão de voltar
        ActionBar ac = getSupportActionBar();
        ac.setDisplayHomeAsUpEnabled(true);
        //Fim

        setSupportActionBar(mToolbar);
        //Para mostrar o Botão de voltar
        ac = getSupportActionBar();
        ac.setDisplayHomeAsUpEnabled(true);
        //Fim

        LinearLayout layout = findViewById(R.id.LinearLayout1);
        // The WebView is created here rather than in the layout, and it is added to LinearLayout1
        // only after loadUrl has been called.
        wv = new WebView(this);


        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        wv.setLayoutParams(params);

        WebSettings webSettings = wv.getSettings();
        // Pages shown here run their scripts; without this, any content the page builds with
        // JavaScript would not appear.
        webSettings.setJavaScriptEnabled(true);
        //evitar zoom desnecessário
        webSettings.setSupportZoom(false);


        //interceptando erros de carregamento da página
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView webview, int codigoDeErro, String descricao, String url) {
                // On any load error the page is replaced by a fixed inline HTML message, so the
                // user sees this text instead of the WebView's default error page.
                webview.loadData(carregaHtml(), "text/html", "UTF-8");

                //URL ERRO
                Uri.parse("android.resource://br.com.evmevex.autoescolaEvellyn/drawable/errohtml");
            }


            private String carregaHtml() {
                StringBuffer codigoHtml = new StringBuffer()
                        .append("<div style='text-align:center'>")
                        .append("<br><h2>Ops...</h2><br>");
                codigoHtml.append("<br><br>Sua conex&atilde;o caiu.")
                        .append("</div>");
                return codigoHtml.toString();
            }
        });

        wv.loadUrl(url);
        layout.addView(wv);


    }

    @Override
    public void onBackPressed() {
        //Para voltar o Navegador se tiver
        if (wv.isFocused() && wv.canGoBack()) {
            wv.goBack();
        } else {
            //se não terminar atividade
            super.onBackPressed();
            finish();
        }
    }

    public void MensagemAlerta(String titulo, String mensagem) {

        //Instancia uma nova caixa de diálogo
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(titulo);
        builder.setMessage(mensagem);

        //Aqui voce pode adicionar o botão neutro da caixa de dialogo
        builder.setNeutralButton("ok", null);
        builder.show();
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
        //Para voltar o Navegador se tiver
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // The toolbar Up button follows the same rule as the back key.
            if (wv.isFocused() && wv.canGoBack()) {
                wv.goBack();
            } else {
                //se não terminar atividade
                super.onBackPressed();
                finish();
            }
        }
        //Sobre botão
        if (id == R.id.sobre) {
            startActivity(new Intent(TelaExibeWebView.this, TelaDesenvolvedor.class));
        }
        return super.onOptionsItemSelected(item);
    }
}

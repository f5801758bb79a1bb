/*
 * Shows a web page in a WebView built in code and lets that page call back into the activity.
 * onCreate reads the address from the "url" extra, shows a progress dialog, exposes this activity
 * to the page's JavaScript under the name android, and loads the page. onPageFinished then hides
 * the dialog. From JavaScript, the page can open the phone dialer, reopen or close the loading
 * dialog, and set a gallery flag that makes the back key do nothing.
 */
package br.com.evmevex.autoescolaisabella;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import br.com.evmevex.autoescolaisabella.util.PersonalToolbar;

public class TelaExibeNoticia extends AppCompatActivity
                               {

    private Toolbar mToolbar;
    private PersonalToolbar pToolBar;
    private ProgressDialog pDialog;

    /**
     * True while the page reports an open gallery. While it is set, onBackPressed ignores the back
     * key so the screen does not close.
     */
    private boolean estaNaGaleria;

    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_telaexibewebview);

        mToolbar = findViewById(R.id.tb_main);
        mToolbar.setLogo(R.drawable.logo_topo_menu);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        estaNaGaleria = false;

        /**Buscando a URL passada como parametro*/
        Bundle extras = getIntent().getExtras();
        // The screen must be started with a Bundle holding "url", because getExtras is used
        // without a null check.
        String url = extras.getString("url");



        LinearLayout linearLayout = findViewById(R.id.LinearLayout1); //ViewGroup e o seu ID
        // The WebView is created here, and it is attached to LinearLayout1 only after loadUrl is
        // called at the end of onCreate.
        final WebView wv = new WebView(this);
        wv.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        WebSettings webSettings = wv.getSettings();

        // Shown before loading starts. onPageFinished closes it through hidePDialog.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Carregando...");
        pDialog.show();
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Methods of this activity marked @JavascriptInterface become callable from the page as
        // android.ligacao, android.controlaCarregamento and android.galeria, once JavaScript is
        // enabled on the next line.
        wv.addJavascriptInterface(this, "android");
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        wv.setWebViewClient(new WebViewClient() {
            // On a load error, the page is replaced with a short inline HTML notice built by
            // carregaHtml.
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl){
                view.loadData(carregaHtml(),"text/html","UTF-8");
                Uri.parse("android.resource://br.com.evmevex.montedasoliveiras/drawable/errohtml");
            }
            private String carregaHtml(){
                StringBuffer sb = new StringBuffer();
                sb.append("<div style='text-align:center'><br>");
                sb.append("<h2>Ops...</h2><br><br>");
                sb.append("Sua conex&atilde;o caiu.");
                sb.append("</div>");
                return sb.toString();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                hidePDialog();
            }

        });
        wv.loadUrl(url);
        linearLayout.addView(wv);

    }

    @JavascriptInterface
    public void ligacao(final String telCliente){
        // The number from the page is placed after "tel:" unchanged. ACTION_DIAL only opens the
        // dialer with the number filled in; it does not place the call.
        Uri uri = Uri.parse("tel:"+ telCliente);
        startActivity(new Intent("android.intent.action.DIAL", uri));
    }

    // chamado pela página numa thread do WebView: o diálogo só é mexido na thread da tela
    @JavascriptInterface
    public void controlaCarregamento(final String abertoFechado){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // "abriu" in any letter case closes any open dialog before creating a new one, so
                // at most one loading dialog is shown. Any other value just closes it.
                if("abriu".equalsIgnoreCase(abertoFechado)){
                    hidePDialog();
                    pDialog = new ProgressDialog(TelaExibeNoticia.this);
                    pDialog.setMessage("Carregando...");
                    pDialog.show();
                }else{
                    hidePDialog();
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.index, menu);
        return true;
    }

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

    @Override
    protected void onDestroy() {
        // The dialog is closed before the activity is destroyed, so it is not left attached to a
        // window that no longer exists.
        hidePDialog();
        super.onDestroy();
    }

    /**
     * Setting the field to null makes any later call do nothing, for example when onPageFinished
     * runs after controlaCarregamento has already closed the dialog.
     */
    private void hidePDialog() {
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }
    }

    public void onFinishExecution(String result) {

    }
    public void onFinishBitmapExecution(Bitmap result) {

    }

    @JavascriptInterface
    public void galeria(final String abrirGaleria) {
        if("abriu".equalsIgnoreCase(abrirGaleria)){
            estaNaGaleria = true;
        }else{
            estaNaGaleria = false;
        }
    }

    @Override
    public void onBackPressed() {
        // While the gallery flag is set, the back key does nothing at all. The page must call
        // galeria with another value before back can close the screen again.
        if(!estaNaGaleria){
            super.onBackPressed();
        }
    }
}

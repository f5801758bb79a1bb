package br.com.evmevex.autoescolaisabella;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TelasWebTest {

    private static final String PAGINA = "http://www.autoescolaisabella.example/noticias";

    private static Intent comUrl(Class<?> tela) {
        return new Intent(RuntimeEnvironment.getApplication(), tela).putExtra("url", PAGINA);
    }

    private static WebView webView(android.app.Activity tela) {
        LinearLayout layout = tela.findViewById(R.id.LinearLayout1);
        return (WebView) layout.getChildAt(layout.getChildCount() - 1);
    }

    @Test
    public void paginaCarregaOEnderecoDado() {
        TelaExibeWebView tela = Robolectric.buildActivity(TelaExibeWebView.class, comUrl(TelaExibeWebView.class)).setup().get();
        assertEquals(PAGINA, shadowOf(webView(tela)).getLastLoadedUrl());
    }

    @Test
    public void noticiaCarregaLigaESeguraOVoltarNaGaleria() {
        TelaExibeNoticia tela = Robolectric.buildActivity(TelaExibeNoticia.class, comUrl(TelaExibeNoticia.class)).setup().get();
        assertEquals(PAGINA, shadowOf(webView(tela)).getLastLoadedUrl());

        tela.ligacao("1132654870");
        Intent discagem = Apoio.aberta();
        assertEquals(Intent.ACTION_DIAL, discagem.getAction());
        assertEquals("tel:1132654870", discagem.getDataString());

        tela.galeria("abriu");
        tela.onBackPressed();
        assertFalse(tela.isFinishing());
        tela.galeria("fechou");
        tela.onBackPressed();
        assertTrue(tela.isFinishing());
    }

    /** A página chama controlaCarregamento numa thread do WebView, não na da tela. */
    private static void carregamento(TelaExibeNoticia tela, String estado) throws InterruptedException {
        Thread ponte = new Thread(() -> tela.controlaCarregamento(estado));
        ponte.start();
        ponte.join();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void carregamentoDaPaginaTrocaODialogo() throws InterruptedException {
        TelaExibeNoticia tela = Robolectric.buildActivity(TelaExibeNoticia.class, comUrl(TelaExibeNoticia.class)).setup().get();
        Dialog inicial = ShadowDialog.getLatestDialog();
        assertTrue(inicial.isShowing());

        carregamento(tela, "abriu");
        Dialog aberto = ShadowDialog.getLatestDialog();
        assertFalse(inicial.isShowing());
        assertTrue(aberto.isShowing());

        carregamento(tela, "fechou");
        assertFalse(aberto.isShowing());
    }
}

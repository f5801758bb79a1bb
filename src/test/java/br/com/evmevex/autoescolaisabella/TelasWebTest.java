package br.com.evmevex.autoescolaisabella;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
}

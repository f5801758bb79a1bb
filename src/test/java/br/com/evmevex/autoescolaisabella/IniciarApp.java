package br.com.evmevex.autoescolaisabella;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Inicia o app no Robolectric (o seu host Android aqui), como o README diz: abre o Index, segue
 * para a tela inicial que ele abre e salva uma imagem dela em target/tela-inicial.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IniciarApp {

    /**
     * NATIVE graphics mode draws real pixels, so the saved image shows the screen.
     */
    @Test
    public void iniciar() throws Exception {
        Robolectric.buildActivity(Index.class).setup();
        System.out.println("Index aberto");
        // Waits for Index to open its screen, which may follow a server reply.
        Intent inicial = Apoio.aberta();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> tela = (Class<? extends Activity>) Class.forName(inicial.getComponent().getClassName());
        // Passing the intent keeps its extras. visible() attaches the window so the decor view
        // gets a size.
        Activity home = Robolectric.buildActivity(tela, inicial).setup().visible().get();
        System.out.println("Tela inicial aberta: " + tela.getSimpleName());

        View janela = home.getWindow().getDecorView();
        // createBitmap throws on a zero width or height.
        Bitmap imagem = Bitmap.createBitmap(janela.getWidth(), janela.getHeight(), Bitmap.Config.ARGB_8888);
        janela.draw(new Canvas(imagem));
        // A relative path: the target directory must exist under the working directory.
        try (FileOutputStream saida = new FileOutputStream("target/tela-inicial.png")) {
            // PNG is lossless and ignores the quality value.
            imagem.compress(Bitmap.CompressFormat.PNG, 100, saida);
        }
    }
}

/*
 * Checks that the news list adapter binds each row's title and image URL, and that it rebinds a
 * reused row. The test builds two Noticias whose thumbnail URLs end in their list index and uses a
 * plain Activity as the context. It reads the URL that the NetworkImageView holds through
 * reflection.
 */
package br.com.evmevex.autoescolaisabella;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import br.com.evmevex.autoescolaisabella.adater.CustomListAdapter;
import br.com.evmevex.autoescolaisabella.model.Noticias;

import com.android.volley.toolbox.NetworkImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CustomListAdapterTest {

    private static Object enderecoDaImagem(View linha) throws Exception {
        // This reads Volley's private field by its name, so the helper depends on that field
        // keeping the name mUrl.
        Field url = NetworkImageView.class.getDeclaredField("mUrl");
        url.setAccessible(true);
        return url.get(linha.findViewById(R.id.thumbnail));
    }

    @Test
    public void cadaLinhaMostraTituloEEnderecoDaImagem() throws Exception {
        List<Noticias> noticias = new ArrayList<>();
        for (String titulo : new String[]{"Novo simulado", "Turma de sábado"}) {
            Noticias noticia = new Noticias();
            noticia.setTitulo(titulo);
            // size() is read before add, so the first item gets 0.png and the second gets 1.png.
            noticia.setThumbnailUrl("http://servidor-app.example/imagens/" + noticias.size() + ".png");
            noticias.add(noticia);
        }
        Activity tela = Robolectric.buildActivity(Activity.class).setup().get();
        CustomListAdapter adapter = new CustomListAdapter(tela, noticias);

        // Asks for position 1 with no view to reuse, so the adapter must inflate a new row.
        View linha = adapter.getView(1, null, null);
        assertEquals("Turma de sábado", ((TextView) linha.findViewById(R.id.titulo)).getText().toString());
        assertEquals("http://servidor-app.example/imagens/1.png", enderecoDaImagem(linha));
        // Passes the row back as convertView to check that a recycled row gets the title for its
        // new position instead of keeping the old one.
        linha = adapter.getView(0, linha, null);
        assertEquals("Novo simulado", ((TextView) linha.findViewById(R.id.titulo)).getText().toString());
    }
}

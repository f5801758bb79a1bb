package br.com.evmevex.autoescolaisabella;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** Apoio aos testes: espera pelas respostas do servidor e acha o que as telas abrem. */
final class Apoio {

    /** Roda a fila da thread principal até a condição valer (as respostas chegam por ela). */
    static void espera(BooleanSupplier pronto) {
        // Gives up after 20 s.
        long fim = System.currentTimeMillis() + 20000;
        while (!pronto.getAsBoolean()) {
            if (System.currentTimeMillis() > fim) throw new AssertionError("tempo esgotado");
            // Runs the tasks queued on the main looper, such as an AsyncTask's onPostExecute.
            // Without this, server replies would never be delivered.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // Lets the background threads make progress between checks.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A próxima tela aberta, esperando por ela. */
    static Intent aberta() {
        // peek leaves the intent queued. get then consumes it, so each call returns the next
        // screen in turn.
        espera(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Toca o item do menu lateral na posição dada. */
    static void clicaMenu(Activity tela, int posicao) {
        ViewGroup raiz = tela.findViewById(android.R.id.content);
        // Depends on the layout tree: the drawer's second child is the side panel, and the panel's
        // second child is the ListView. Changing that layout breaks this.
        ViewGroup painel = (ViewGroup) ((ViewGroup) raiz.getChildAt(0)).getChildAt(1);
        ListView lista = (ListView) painel.getChildAt(1);
        // The row view passed to the click is freshly built from the adapter.
        lista.performItemClick(lista.getAdapter().getView(posicao, null, lista), posicao, posicao);
    }
}

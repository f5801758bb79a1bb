/*
 * Checks that the sobre item opens TelaDesenvolvedor from each listed screen, and that the up item
 * on TelaDesenvolvedor finishes it.
 */
package br.com.evmevex.autoescolaisabella;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class SobreTest {

    @Test
    public void itemSobreAbreATelaDoDesenvolvedorDeCadaTela() {
        Class<?>[] telas = {Tela1.class, Tela1Promocao.class, TelaNotificacoes.class, TelaEspacodoAluno.class,
                TelaAgendamentoExame.class, TelaCadastroPromocao.class, TermoPromocao.class, TelaExibeWebView.class,
                TelaExibeNoticia.class};
        for (Class<?> classe : telas) {
            @SuppressWarnings("unchecked")
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), classe).putExtra("url", "http://a.example/");
            Activity tela = Robolectric.buildActivity((Class<Activity>) classe, intent).setup().get();
            // The item goes straight to onOptionsItemSelected, without the menu ever being shown.
            tela.onOptionsItemSelected(new RoboMenuItem(R.id.sobre));
            // Apoio.aberta takes the started intent off the queue, so each loop round sees only
            // the start made by its own screen.
            assertEquals(classe.getName(), TelaDesenvolvedor.class.getName(), Apoio.aberta().getComponent().getClassName());
        }
        TelaDesenvolvedor sobre = Robolectric.buildActivity(TelaDesenvolvedor.class).setup().get();
        sobre.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(sobre.isFinishing());
    }
}

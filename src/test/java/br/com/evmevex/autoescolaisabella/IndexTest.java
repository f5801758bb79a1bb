/*
 * Checks how Index starts up: in each case it opens Tela1Promocao, and the first two tests also
 * check that it finishes itself. On a first run with a network connection it stores the
 * configuracoes row idDispositivoRegistrado with value 1. Without a network it opens the screen
 * straight away, and when the flag is already stored it adds no second row.
 */
package br.com.evmevex.autoescolaisabella;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;

import br.com.evmevex.autoescolaisabella.model.GenericDAO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IndexTest {

    @Test
    public void primeiraExecucaoRegistraODispositivoEAbreATelaInicial() {
        Index index = Robolectric.buildActivity(Index.class).setup().get();

        // Apoio.aberta runs the main looper until a screen is started, because with a network the
        // start comes after a reply delivered through that looper.
        Intent aberta = Apoio.aberta();
        assertEquals(Tela1Promocao.class.getName(), aberta.getComponent().getClassName());
        assertTrue(index.isFinishing());
        // Takes the first configuracoes row, assuming the flag is the only row in a fresh
        // database.
        Bundle flag = new GenericDAO(index, "configuracoes").listar().get(0);
        assertEquals("idDispositivoRegistrado", flag.getString("titulo"));
        assertEquals("1", flag.getString("valor"));
    }

    @Test
    public void primeiraExecucaoSemRedeAbreATelaInicial() {
        ConnectivityManager rede = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Makes getActiveNetworkInfo return null, which is the no-network case.
        shadowOf(rede).setActiveNetworkInfo(null);

        Index index = Robolectric.buildActivity(Index.class).setup().get();

        // No wait is needed: without a network the screen has already been started when setup
        // returns.
        Intent aberta = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Tela1Promocao.class.getName(), aberta.getComponent().getClassName());
        assertTrue(index.isFinishing());
    }

    @Test
    public void execucaoSeguinteAbreATelaInicialSemRegistrar() {
        GenericDAO configuracoes = new GenericDAO(RuntimeEnvironment.getApplication(), "configuracoes");
        Bundle flag = new Bundle();
        flag.putString("titulo", "idDispositivoRegistrado");
        flag.putString("valor", "1");
        // Storing the flag first simulates a later run of the app.
        configuracoes.inserir(flag);

        Robolectric.buildActivity(Index.class).setup();

        assertEquals(Tela1Promocao.class.getName(), Apoio.aberta().getComponent().getClassName());
        // There is still one row, because Index did not write the flag again.
        assertEquals(1, configuracoes.listar().size());
    }
}

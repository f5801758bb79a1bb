package br.com.evmevex.autoescolaisabella;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import br.com.evmevex.autoescolaisabella.model.GenericDAO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TelaNotificacoesTest {

    private static void notificacao(String titulo, String data) {
        Bundle dados = new Bundle();
        dados.putString("titulo", titulo);
        dados.putString("mensagem", "Mensagem de " + titulo);
        dados.putString("data", data);
        new GenericDAO(RuntimeEnvironment.getApplication(), "notificacoes").inserir(dados);
    }

    private static String titulos(ListView lista) {
        ListAdapter adapter = lista.getAdapter();
        StringBuilder titulos = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) titulos.append(adapter.getItem(i)).append(';');
        return titulos.toString();
    }

    @Test
    public void listaDaMaisNovaParaAMaisAntigaEExcluirRecarrega() {
        notificacao("Prova teórica", "2026-11-20 09:00");
        notificacao("Aula remarcada", "2026-12-05 14:30");
        notificacao("Bem-vindo", "2026-10-01 08:00");
        TelaNotificacoes tela = Robolectric.buildActivity(TelaNotificacoes.class).setup().get();
        ListView lista = tela.findViewById(R.id.lvPrincipal);
        assertEquals("Aula remarcada;Prova teórica;Bem-vindo;", titulos(lista));

        lista.getAdapter().getView(1, null, lista).performClick();
        AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Prova teórica", shadowOf(dialogo).getTitle().toString());
        assertEquals("Mensagem de Prova teórica", shadowOf(dialogo).getMessage().toString());
        dialogo.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Aula remarcada;Bem-vindo;", titulos(lista));
    }

    @Test
    public void semNotificacoes() {
        TelaNotificacoes tela = Robolectric.buildActivity(TelaNotificacoes.class).setup().get();
        assertEquals(View.GONE, tela.findViewById(R.id.lvPrincipal).getVisibility());
        assertEquals("Sem notificações.", ShadowToast.getTextOfLatestToast());
    }
}

package br.com.evmevex.autoescolaisabella;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import br.com.evmevex.autoescolaisabella.model.Instrutor;
import br.com.evmevex.autoescolaisabella.model.InstrutorDAO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TelaLoginInstrutorTest {

    private static final String AGENDA = "https://servidor-app.example/framework/webservice/app/instrutorAulas.php?idInstrutor=";

    @Test
    public void instrutorValidoFicaGravadoEAbreAAgenda() {
        TelaLoginInstrutor tela = Robolectric.buildActivity(TelaLoginInstrutor.class).setup().get();
        ((EditText) tela.findViewById(R.id.TelaLoginTVLogin)).setText("carlos@autoescolaisabella.example");
        ((EditText) tela.findViewById(R.id.TelaLoginTVSenha)).setText("volante123");
        tela.findViewById(R.id.btnLogin).performClick();

        Intent aberta = Apoio.aberta();
        assertEquals(AGENDA + "201", aberta.getStringExtra("url"));
        Instrutor instrutor = new InstrutorDAO(tela).obter();
        assertEquals(201, instrutor.getId());
    }

    @Test
    public void instrutorGravadoAbreAAgendaDeImediato() {
        Instrutor instrutor = new Instrutor();
        instrutor.setId(202);
        new InstrutorDAO(RuntimeEnvironment.getApplication()).inserir(instrutor);

        TelaLoginInstrutor tela = Robolectric.buildActivity(TelaLoginInstrutor.class).setup().get();

        Intent aberta = Apoio.aberta();
        assertEquals(TelaExibeWebView.class.getName(), aberta.getComponent().getClassName());
        assertEquals(AGENDA + "202", aberta.getStringExtra("url"));
        assertTrue(tela.isFinishing());
    }
}

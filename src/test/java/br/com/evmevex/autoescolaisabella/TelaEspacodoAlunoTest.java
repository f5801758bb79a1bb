package br.com.evmevex.autoescolaisabella;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import br.com.evmevex.autoescolaisabella.model.Usuario;
import br.com.evmevex.autoescolaisabella.model.UsuarioDAO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TelaEspacodoAlunoTest {

    @Test
    public void fichaDoAlunoEExames() {
        Usuario usuario = new Usuario();
        usuario.setId(101);
        new UsuarioDAO(RuntimeEnvironment.getApplication()).inserir(usuario);
        TelaEspacodoAluno tela = Robolectric.buildActivity(TelaEspacodoAluno.class).setup().get();

        tela.findViewById(R.id.btn_fichadoaluno2).performClick();
        Intent aberta = Apoio.aberta();
        assertEquals(TelaExibeWebView.class.getName(), aberta.getComponent().getClassName());
        assertEquals("https://servidor-app.example/framework/webservice/app/fichaAluno.php?idAluno=101&idCliente="
                + tela.getString(R.string.id_empresa), aberta.getStringExtra("url"));

        tela.findViewById(R.id.btn_exames1).performClick();
        assertEquals(TelaAgendamentoExame.class.getName(), Apoio.aberta().getComponent().getClassName());
    }

    @Test
    public void agendamentoAbreOsDoisFormularios() {
        TelaAgendamentoExame tela = Robolectric.buildActivity(TelaAgendamentoExame.class).setup().get();
        tela.findViewById(R.id.btn_simulado4).performClick();
        assertEquals("https://forms.example/simulado", Apoio.aberta().getStringExtra("url"));
        tela.findViewById(R.id.btn_escalateorica3).performClick();
        assertEquals("https://forms.example/escalateorica", Apoio.aberta().getStringExtra("url"));
    }
}

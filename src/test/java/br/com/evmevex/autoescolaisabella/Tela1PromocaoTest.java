package br.com.evmevex.autoescolaisabella;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import br.com.evmevex.autoescolaisabella.model.Instrutor;
import br.com.evmevex.autoescolaisabella.model.InstrutorDAO;
import br.com.evmevex.autoescolaisabella.model.Usuario;
import br.com.evmevex.autoescolaisabella.model.UsuarioDAO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class Tela1PromocaoTest {

    private Tela1Promocao abre() {
        return Robolectric.buildActivity(Tela1Promocao.class).setup().get();
    }

    private static String url(Intent aberta) {
        assertEquals(TelaExibeWebView.class.getName(), aberta.getComponent().getClassName());
        return aberta.getStringExtra("url");
    }

    @Test
    public void entradasAbremPaginasETermosDaPromocao() {
        Tela1Promocao tela = abre();
        tela.findViewById(R.id.btn_fanpage1).performClick();
        assertEquals(tela.getString(R.string.urlface), url(Apoio.aberta()));
        tela.findViewById(R.id.btn_detran4).performClick();
        assertEquals(tela.getString(R.string.urldetran), url(Apoio.aberta()));
        tela.findViewById(R.id.btn_instagram3).performClick();
        assertEquals(tela.getString(R.string.instagram), url(Apoio.aberta()));
        tela.findViewById(R.id.btn_promocao1).performClick();
        assertEquals(TermoPromocao.class.getName(), Apoio.aberta().getComponent().getClassName());
    }

    @Test
    public void espacoDoAlunoSemUsuarioPedeLoginEComUsuarioAbre() {
        Tela1Promocao tela = abre();
        tela.findViewById(R.id.btn_espacodoaluno4).performClick();
        AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(tela.getString(R.string.usuarionaologado), shadowOf(dialogo).getMessage().toString());
        dialogo.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        assertEquals(TelaLogin.class.getName(), Apoio.aberta().getComponent().getClassName());

        Usuario usuario = new Usuario();
        usuario.setId(101);
        usuario.setNome("Maria Souza");
        new UsuarioDAO(tela).inserir(usuario);
        tela.findViewById(R.id.btn_espacodoaluno1).performClick();
        assertEquals(TelaEspacodoAluno.class.getName(), Apoio.aberta().getComponent().getClassName());
    }

    @Test
    public void menuLateralAbreLoginNotificacoesESairApagaUsuarioEInstrutor() {
        Tela1Promocao tela = abre();
        new UsuarioDAO(tela).inserir(new Usuario());
        new InstrutorDAO(tela).inserir(new Instrutor());

        Apoio.clicaMenu(tela, 0);
        assertEquals(TelaLogin.class.getName(), Apoio.aberta().getComponent().getClassName());
        Apoio.clicaMenu(tela, 1);
        assertEquals(TelaNotificacoes.class.getName(), Apoio.aberta().getComponent().getClassName());
        Apoio.clicaMenu(tela, 2);
        assertNull(new UsuarioDAO(tela).obter());
        assertNull(new InstrutorDAO(tela).obter());
        assertTrue(tela.isFinishing());
    }
}

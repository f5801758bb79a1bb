package br.com.evmevex.autoescolaisabella;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import br.com.evmevex.autoescolaisabella.model.Usuario;
import br.com.evmevex.autoescolaisabella.model.UsuarioDAO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class Tela1Test {

    private Tela1 abre() {
        return Robolectric.buildActivity(Tela1.class).setup().get();
    }

    private static String pagina(Tela1 tela, int botao) {
        tela.findViewById(botao).performClick();
        Intent aberta = Apoio.aberta();
        assertEquals(TelaExibeWebView.class.getName(), aberta.getComponent().getClassName());
        return aberta.getStringExtra("url");
    }

    private static String visualizada(Tela1 tela, int botao) {
        tela.findViewById(botao).performClick();
        Intent aberta = Apoio.aberta();
        assertEquals(Intent.ACTION_VIEW, aberta.getAction());
        return aberta.getDataString();
    }

    @Test
    public void botoesAbremPaginasWhatsappEInstagram() {
        Tela1 tela = abre();
        assertEquals(tela.getString(R.string.urlquemsomos), pagina(tela, R.id.btn_quemsomos));
        assertEquals(tela.getString(R.string.urlgaleria), pagina(tela, R.id.btn_fotos));
        assertEquals(tela.getString(R.string.urldicas), pagina(tela, R.id.btn_videos));
        assertEquals(tela.getString(R.string.urlface), pagina(tela, R.id.btn_fanpage));
        assertEquals("https://api.whatsapp.com/send?1=pt_BR&phone=+55" + tela.getString(R.string.whatsapp),
                visualizada(tela, R.id.btn_whatsapp));
        assertEquals(tela.getString(R.string.instagram), visualizada(tela, R.id.btn_instagram));
    }

    @Test
    public void fichaDoAlunoComUsuario() {
        Usuario usuario = new Usuario();
        usuario.setId(101);
        usuario.setNome("Maria Souza");
        new UsuarioDAO(RuntimeEnvironment.getApplication()).inserir(usuario);
        Tela1 tela = abre();
        assertEquals("https://servidor-app.example/framework/webservice/app/fichaAluno.php?idAluno=101&idCliente="
                + tela.getString(R.string.id_empresa), pagina(tela, R.id.btn_espacodoaluno));
    }

    @Test
    public void fichaDoAlunoSemUsuarioPedeLoginEAbreAoVoltarDele() {
        ActivityController<Tela1> controle = Robolectric.buildActivity(Tela1.class).setup();
        Tela1 tela = controle.get();
        tela.findViewById(R.id.btn_espacodoaluno).performClick();
        AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(tela.getString(R.string.usuarionaologado), shadowOf(dialogo).getMessage().toString());
        dialogo.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        assertEquals(TelaLogin.class.getName(), Apoio.aberta().getComponent().getClassName());

        Usuario usuario = new Usuario();
        usuario.setId(102);
        new UsuarioDAO(tela).inserir(usuario);
        controle.pause().stop().restart().start().resume();
        assertTrue(pagina(tela, R.id.btn_espacodoaluno).contains("fichaAluno.php?idAluno=102&"));
    }

    @Test
    public void menuLateralAbreLoginDoInstrutor() {
        Tela1 tela = abre();
        Apoio.clicaMenu(tela, 1);
        assertEquals(TelaLoginInstrutor.class.getName(), Apoio.aberta().getComponent().getClassName());
    }
}

package br.com.evmevex.autoescolaisabella;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import br.com.evmevex.autoescolaisabella.model.GenericDAO;
import br.com.evmevex.autoescolaisabella.model.Usuario;
import br.com.evmevex.autoescolaisabella.model.UsuarioDAO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TelaLoginTest {

    private TelaLogin entra(String login, String cpf) {
        TelaLogin tela = Robolectric.buildActivity(TelaLogin.class).setup().get();
        ((EditText) tela.findViewById(R.id.TelaLoginTVLogin)).setText(login);
        ((EditText) tela.findViewById(R.id.TelaLoginTVSenha)).setText(cpf);
        tela.findViewById(R.id.btnLogin).performClick();
        return tela;
    }

    @Test
    public void alunoValidoFicaGravadoEAbreSuaFicha() {
        TelaLogin tela = entra("maria.souza", "52998224725");

        Intent aberta = Apoio.aberta();
        assertEquals(TelaExibeWebView.class.getName(), aberta.getComponent().getClassName());
        assertEquals("https://servidor-app.example/framework/webservice/app/fichaAluno.php?idAluno=101&idCliente="
                + tela.getString(R.string.id_empresa), aberta.getStringExtra("url"));
        Usuario usuario = new UsuarioDAO(tela).obter();
        assertEquals(101, usuario.getId());
        assertEquals("Maria Souza", usuario.getNome());
        Bundle cliente = new GenericDAO(tela, "cliente").listar().get(0);
        assertEquals(27, cliente.getInt("id"));
        assertEquals("Autoescola Isabella", cliente.getString("nome"));
    }

    @Test
    public void camposVaziosGeramAlerta() {
        TelaLogin tela = entra("", "");
        assertEquals(tela.getString(R.string.msg_preencha_login_e_senha_corretamente),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void cpfErradoTemAcessoNegado() {
        TelaLogin tela = entra("maria.souza", "12345678909");
        Apoio.espera(() -> "Acesso negado.".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(new UsuarioDAO(tela).obter());
    }
}

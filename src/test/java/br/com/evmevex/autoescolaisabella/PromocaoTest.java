/*
 * Drives the promotion sign-up form. Invalid fields get error marks and downloadTask stays null. A
 * valid submission goes to the server, and its reply appears in a dialog. A second submission with
 * the same email gets the duplicate message, so the result depends on what the server has already
 * stored.
 */
package br.com.evmevex.autoescolaisabella;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PromocaoTest {

    /**
     * JUnit creates a new instance for each test, so every test starts with a freshly built, empty
     * form.
     */
    private TelaCadastroPromocao tela = Robolectric.buildActivity(TelaCadastroPromocao.class).setup().get();

    private EditText campo(int id) {
        return tela.findViewById(id);
    }

    /**
     * The arguments decide whether the name, email and CPF are valid, while every other field gets
     * a fixed value.
     */
    private void preenche(String nome, String email, String cpf) {
        campo(R.id.txt_Nome).setText(nome);
        campo(R.id.txt_Email).setText(email);
        campo(R.id.txt_CPF).setText(cpf);
        campo(R.id.txt_nascimento).setText("12/03/2001");
        campo(R.id.txt_telefone).setText("11991234567");
        campo(R.id.txt_mensagem).setText("Rua das Flores, 120");
        campo(R.id.txt_cidade).setText("São Paulo");
    }

    /** Envia e devolve a mensagem do diálogo com a resposta do servidor. */
    private String envia() {
        // The latest dialog is kept so the wait can tell a new one from it. The wait skips the
        // progress dialog shown while sending and ends at the next dialog, which holds the reply.
        AlertDialog anterior = ShadowAlertDialog.getLatestAlertDialog();
        tela.findViewById(R.id.btnEnviar).performClick();
        Apoio.espera(() -> ShadowAlertDialog.getLatestAlertDialog() != anterior
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void termosLevamAoFormulario() {
        TermoPromocao termo = Robolectric.buildActivity(TermoPromocao.class).setup().get();
        termo.findViewById(R.id.btnParticipar).performClick();
        assertEquals(TelaCadastroPromocao.class.getName(), Apoio.aberta().getComponent().getClassName());
    }

    @Test
    public void camposInvalidosSaoMarcadosENadaEEnviado() {
        // A one-letter name, an email with no domain, a CPF one check digit off the valid
        // 52998224725, and the short address "Rua" each break a rule.
        preenche("A", "ana@", "52998224724");
        campo(R.id.txt_mensagem).setText("Rua");
        tela.findViewById(R.id.btnEnviar).performClick();
        assertNotNull(campo(R.id.txt_Nome).getError());
        assertNotNull(campo(R.id.txt_Email).getError());
        assertNotNull(campo(R.id.txt_CPF).getError());
        assertNotNull(campo(R.id.txt_mensagem).getError());
        // downloadTask staying null shows that no request was started.
        assertNull(tela.downloadTask);
    }

    @Test
    public void cadastroValidoEDepoisOMesmoEmail() {
        preenche("Ana Costa", "ana.costa@email.example", "11144477735");
        assertEquals("Cadastrado efetuado com sucesso!", envia());

        preenche("Ana Costa", "ana.costa@email.example", "11144477735");
        assertEquals("Email j\u00e1 cadastrado!", envia());
    }

    /** Dígitos verificadores do CPF e formato do e-mail (com o nome vazio, nada é enviado). */
    @Test
    public void regrasDoCpfEDoEmail() {
        // Each row lists a CPF and an email, then whether an error is expected on the CPF and on
        // the email, with non-null meaning yes. 11111111111 must be rejected even though its check
        // digits compute correctly: the digit sum 54 gives 540 % 11 = 1, and the sum 65 gives 650
        // % 11 = 1.
        String[][] casos = {
                {"52998224725", "maria@email.example", null, null},
                {"52998224735", "maria.souza@mail.email.example", "cpf", null},
                {"52998224726", "maria_souza+promo@email.example", "cpf", null},
                {"11111111111", "maria@email.e", "cpf", "email"},
                {"5299822472", "maria@@email.example", "cpf", "email"},
                {"abc", "maria email@example.com", "cpf", "email"},
        };
        for (String[] caso : casos) {
            // The empty name blocks sending, so each click only validates.
            preenche("", caso[1], caso[0]);
            // Clears the errors left by the previous case, so the assertions reflect only this
            // click.
            campo(R.id.txt_CPF).setError(null);
            campo(R.id.txt_Email).setError(null);
            tela.findViewById(R.id.btnEnviar).performClick();
            // The input value serves as the assertion message, so a failure names the case that
            // broke.
            assertEquals(caso[0], caso[2] != null, campo(R.id.txt_CPF).getError() != null);
            assertEquals(caso[1], caso[3] != null, campo(R.id.txt_Email).getError() != null);
        }
        assertNull(tela.downloadTask);
    }
}

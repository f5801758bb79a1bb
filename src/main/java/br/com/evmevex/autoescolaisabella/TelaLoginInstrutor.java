/*
 * Signs an instructor in and opens the instructor's lesson schedule in TelaExibeWebView, skipping
 * the form when InstrutorDAO already returns a stored instructor. onCreate asks InstrutorDAO.obter
 * for that instructor and, if one exists, goes straight to abreAgendaInstrutor. Otherwise entrar
 * validates the fields, builds a GET request and runs a DownloadTask whose response comes back
 * through onFinishExecution. On code 1 that method saves the instructor and client through their
 * DAOs and opens the schedule. abreAgendaInstrutor finishes this activity after opening the
 * schedule, or when the OK of its no-connection dialog is tapped.
 */
package br.com.evmevex.autoescolaisabella;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import br.com.evmevex.autoescolaisabella.model.Cliente;
import br.com.evmevex.autoescolaisabella.model.ClienteDAO;
import br.com.evmevex.autoescolaisabella.model.Instrutor;
import br.com.evmevex.autoescolaisabella.model.InstrutorDAO;
import br.com.evmevex.autoescolaisabella.util.DownloadTask;
import br.com.evmevex.autoescolaisabella.util.Functions;
import br.com.evmevex.autoescolaisabella.util.OnFinishExecutionListener;

import org.json.JSONException;
import org.json.JSONObject;

public class TelaLoginInstrutor extends AppCompatActivity implements OnFinishExecutionListener {

    /**
     * Created in entrar before the task starts and dismissed at the end of onFinishExecution,
     * which relies on entrar having set it.
     */
    private ProgressDialog pDialog;
    public DownloadTask downloadTask;
    /**
     * Host for the login request. The schedule URL in abreAgendaInstrutor repeats it literally.
     */
    private final String ROOT = "servidor-app.example";
    private EditText txtLogin;
    private EditText txtSenha;
    private TextView btnRecuperaSenha;
    private TextView btnAcessosemLogin;
    private ImageView btnLogin;
    private Instrutor instrutor;
    private Cliente cliente;
    /**
     * Result of InstrutorDAO.obter in onCreate. Null means no stored instructor, and
     * instrutorEstaLogado only records whether it is non-null.
     */
    private Instrutor instrutorLogado;
    private boolean instrutorEstaLogado;
    private InstrutorDAO instrutorDAO;
    ClienteDAO clienteDAO;
    /**
     * Both are read from resources in onCreate and go into the login URL. The schedule URL carries
     * only the instructor id.
     */
    String ID_EMPRESA, token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tela_login_instrutor);

        //Recuperando id da Empresa
        ID_EMPRESA = getResources().getString(R.string.id_empresa);

        txtLogin = findViewById(R.id.TelaLoginTVLogin);

        //Token do App
        this.token = getResources().getString(R.string.tokenapp);

        txtSenha = findViewById(R.id.TelaLoginTVSenha);
        // No click listener is set here. entrar takes a View, which is the signature a layout
        // onClick attribute calls.
        btnLogin = findViewById(R.id.btnLogin);

        //Verifica se instrutor esta logado
        this.instrutorLogado = new InstrutorDAO(this).obter();
        this.instrutorEstaLogado = this.instrutorLogado != null;

        // When a stored instructor exists the form is not used: the activity either forwards at
        // once or, with no connection, shows a dialog that closes it.
        if (this.instrutorEstaLogado) {
            this.abreAgendaInstrutor(this.instrutorLogado);
        }

    }

    /**
     * Opens instrutorAulas.php for the given instructor's id, for example id 7 gives
     * instrutorAulas.php?idInstrutor=7, and then finishes so Back does not return to the login
     * screen. The instructor passed in must be non-null. From onCreate it is the stored one; from
     * onFinishExecution it is the one just parsed.
     */
    private void abreAgendaInstrutor(Instrutor instrutor) {
        //Verificando conexao
        if (Functions.verificaConexao(this)) {
            //Abrir agenda do instrutor
            Intent abreAgenda = new Intent(this, TelaExibeWebView.class);
            Bundle params = new Bundle();
            params.putString("url", "https://servidor-app.example/framework/webservice/app/instrutorAulas.php?idInstrutor=" + instrutor.getId());
            abreAgenda.putExtras(params);

            startActivity(abreAgenda);
            finish();
        } else {//Se não tiver conexão com a internet gera um alerta
            //Instancia uma nova caixa de diálogo
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getResources().getString(R.string.msn_sem_conexao));
            builder.setMessage(getResources().getString(R.string.msn_conecte_se_a_internet_para_entrar));
            builder.setNeutralButton(getResources().getString(R.string.ok),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Unlike the dialogs in entrar, OK here also finishes the activity. An
                            // instructor with no connection therefore leaves this screen instead
                            // of being returned to the form.
                            finish();
                        }
                    });
            builder.show();
        }
    }

    public void Recuperar(View view) {
        Toast.makeText(getApplicationContext(), "Em Desenvolvimento...", Toast.LENGTH_SHORT).show();
    }

    public void entrar(View view) {
        //Validar campos
        String login = txtLogin.getText().toString();
        String senha = txtSenha.getText().toString();

        // Only emptiness is checked, so input made only of spaces still passes and is sent.
        if (login.length() > 0 && senha.length() > 0) {
            String resultadoLogin = Functions.urlEncode(login);
            String resultadoSenha = Functions.urlEncode(senha);

            //Montando url
            String url = "https://" + ROOT + "/framework/webservice/app/instrutorLogin.php";
            url += "?login=" + resultadoLogin;
            // The password goes as senha and no idDispositivo is sent. For example, a login
            // encoded as joao and a password encoded as abc give
            // instrutorLogin.php?login=joao&senha=abc&idCliente=<id_empresa>&token=<tokenapp>.
            url += "&senha=" + resultadoSenha;
            url += "&idCliente=" + this.ID_EMPRESA;
            url += "&token=" + this.token;


            //Verificando conexao
            if (Functions.verificaConexao(this)) {
                //Exibindo o Dialog de aguarde
                this.pDialog = new ProgressDialog(TelaLoginInstrutor.this);
                // The dialog stays on screen until onFinishExecution dismisses it.
                this.pDialog.setMessage("Verificando dados...");
                this.pDialog.show();

                //Downloading Task
                downloadTask = new DownloadTask();

                //dependency injection
                downloadTask.setOnFinishExecutionListener(TelaLoginInstrutor.this);

                //Start Download
                downloadTask.execute(url);
            } else {//Se não tiver conexão com a internet gera um alerta
                //Instancia uma nova caixa de diálogo
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                // On the offline path nothing is sent, and OK only closes the dialog, so the form
                // stays as typed.
                builder.setTitle(getResources().getString(R.string.msn_sem_conexao));
                builder.setMessage(getResources().getString(R.string.msn_conecte_se_a_internet_para_entrar));
                builder.setNeutralButton(getResources().getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                builder.show();
            }
        } else {//Se não preencher campos gera um alerta
            //Instancia uma nova caixa de diálogo
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // Shown when either field is empty, and no request is made.
            builder.setTitle(getResources().getString(R.string.atencao));
            builder.setMessage(getResources().getString(R.string.msg_preencha_login_e_senha_corretamente_instrutor));
            builder.setNeutralButton(getResources().getString(R.string.ok),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            builder.show();
        }
    }

    //Evento disparado ao final do DownloadTask
    @Override
    public void onFinishExecution(String result) {

        Log.i("TelaLogin", "Retorno do servidor recebido.");

        // Cancels the task that has just delivered its result.
        downloadTask.cancel(true);

        // A null result skips parsing entirely, so the user sees no message and only the progress
        // dialog is closed.
        if (result != null) {
            try {
                JSONObject obj = new JSONObject(result);
                // A missing or non-numeric "retorno" throws JSONException and ends in the catch
                // with the generic toast.
                int statusFinal = obj.getInt("retorno");

                switch (statusFinal) {
                    case 1://tudo validado
                        // Replaces the layout with activity_tela1 before forwarding, since
                        // abreAgendaInstrutor finishes this activity when a connection exists.
                        setContentView(R.layout.activity_tela1);
                        Toast.makeText(getApplicationContext(), "Acesso Permitido!", Toast.LENGTH_SHORT).show();
                        // The instructor data comes under the "usuario" key. getJSONObject throws
                        // if the key is missing, so the flow jumps to the catch and nothing is
                        // saved or opened.
                        JSONObject usrObj = obj.getJSONObject("usuario");
                        if (usrObj != null) {
                            this.instrutor = new Instrutor();
                            this.instrutor.setId(Integer.parseInt(usrObj.getString("id")));
                            this.instrutor.setEmail(usrObj.getString("email"));
                            this.instrutor.setNome(usrObj.getString("nome"));
                            // The login stored locally is the e-mail from the response, not the
                            // text typed in the form. The password stored is the "senha" value
                            // returned by the server.
                            this.instrutor.setLogin(usrObj.getString("email"));
                            this.instrutor.setSenha(usrObj.getString("senha"));
                            Log.i("TelaLogin", "Dados do obj Usuario: " + this.instrutor.toString());
                            //salvando instrutor no banco de dados
                            try {
                                // A storage failure only shows a toast. The client record is still
                                // processed and the schedule still opens.
                                this.instrutorDAO = new InstrutorDAO(this);
                                this.instrutorDAO.inserir(this.instrutor);
                            } catch (Exception ex) {
                                Functions.exibeToast(this,"Erro: " + ex.getMessage());
                                ex.printStackTrace();
                            }
                        }

                        // A missing "cliente" key throws here, before abreAgendaInstrutor runs, so
                        // the schedule is not opened even though the instructor may already be
                        // saved.
                        JSONObject clienteObj = obj.getJSONObject("cliente");
                        if (clienteObj != null) {
                            // Only name, e-mail and phone are copied in this flow. The client id
                            // in the response is not read.
                            this.cliente = new Cliente();
                            this.cliente.setNome(clienteObj.getString("nome"));
                            this.cliente.setEmail(clienteObj.getString("email"));
                            this.cliente.setTelefone(clienteObj.getString("telefone"));
                            //salvando cliente na tabela cliente do banco de dados
                            try {
                                this.clienteDAO = new ClienteDAO(this);
                                this.clienteDAO.inserir(this.cliente);
                            } catch (Exception ex) {
                                Functions.exibeToast(this,"Erro: " + ex.getMessage());
                                ex.printStackTrace();
                            }
                        }

                        //Abrir agenda do instrutor
                        abreAgendaInstrutor(this.instrutor);
                        // The schedule opened just above uses the id parsed from "usuario".
                        // Offline, it shows the closing dialog instead.
                        break;
                    // Codes 2 and 3 keep the form open for another try. Any other code gets the
                    // generic message.
                    case 2://usuario nao encontrado.
                        Functions.exibeToast(this,"Usuario nao encontrado.");
                        break;
                    case 3://acesso negado.
                        Functions.exibeToast(this,"Acesso negado.");
                        break;
                    default:
                        Functions.exibeToast(this,"Ops! Algo deu errado.");
                }
            } catch (JSONException e) {
                // Malformed JSON and missing keys end here. The progress dialog is still dismissed
                // below.
                e.printStackTrace();
                Functions.exibeToast(this, "Ops! Algo deu errado.");
            }
        }
        //terminando dialog
        this.pDialog.dismiss();
    }

    //Sem uso nesta tela
    @Override
    public void onFinishBitmapExecution(Bitmap result) {

    }

}

/*
 * Logs a student in through the web service and, on success, saves the returned user and client
 * records locally and opens the student's record page in TelaExibeWebView. A tap on the login
 * image reaches onClick, which calls entrar. entrar checks that both fields are filled and that a
 * connection exists, builds a GET URL, opens a progress dialog and starts a DownloadTask with this
 * activity as its listener. The task hands the response text back through onFinishExecution, which
 * reads the "retorno" code, stores data through UsuarioDAO and ClienteDAO, and then closes the
 * progress dialog that entrar opened.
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
import br.com.evmevex.autoescolaisabella.model.Usuario;
import br.com.evmevex.autoescolaisabella.model.UsuarioDAO;
import br.com.evmevex.autoescolaisabella.util.DownloadTask;
import br.com.evmevex.autoescolaisabella.util.Functions;
import br.com.evmevex.autoescolaisabella.util.OnFinishExecutionListener;

import org.json.JSONException;
import org.json.JSONObject;

public class TelaLogin extends AppCompatActivity implements View.OnClickListener, OnFinishExecutionListener {

    /**
     * Created in entrar just before the task starts and dismissed at the end of onFinishExecution,
     * so onFinishExecution relies on entrar having set it.
     */
    private ProgressDialog pDialog;
    /**
     * A new task is created on each login attempt, and onFinishExecution cancels the current one
     * once it has delivered.
     */
    public DownloadTask downloadTask;
    /**
     * Host used for the login request. The record page URL in onFinishExecution writes the same
     * host out literally instead of using this field.
     */
    private final String ROOT = "servidor-app.example";
    String idDispositivo;
    private EditText txtLogin;
    private EditText txtSenha;
    private TextView btnRecuperaSenha;
    private TextView btnAcessosemLogin;
    private ImageView btnLogin;
    private Usuario usuario;
    private Cliente cliente;
    UsuarioDAO usuarioDAO;
    ClienteDAO clienteDAO;
    /**
     * Both are read from string resources in onCreate and appended to every login request as
     * idCliente and token. ID_EMPRESA also goes into the record page URL.
     */
    String ID_EMPRESA, token;
    int counter = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tela_login);

        //Recuperando id da Empresa
        this.ID_EMPRESA = getResources().getString(R.string.id_empresa);

        //Token do App
        this.token = getResources().getString(R.string.tokenapp);

        txtLogin = findViewById(R.id.TelaLoginTVLogin);

        //idDispositivo fixo
        this.idDispositivo = "1";

        txtSenha = findViewById(R.id.TelaLoginTVSenha);

        // Only the login image gets a listener here, with this activity as the handler, so its
        // clicks arrive in onClick.
        btnLogin = findViewById(R.id.btnLogin);

        //Add Eventos de Click ao Botão
        btnLogin.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id, and any other view that reaches this method does nothing.
        switch (view.getId()) {
            case R.id.btnLogin:
                entrar();
                break;
        }
    }

    /**
     * Public with a single View parameter, the signature a layout onClick attribute calls. It only
     * shows a toast.
     */
    public void Recuperar(View view) {
        Toast.makeText(getApplicationContext(), "Em Desenvolvimento...", Toast.LENGTH_SHORT).show();
    }

    public void entrar() {
        //Validar campos
        String login = txtLogin.getText().toString();
        String senha = txtSenha.getText().toString();

        // Only emptiness is checked, so input made only of spaces still passes and is sent.
        if (login.length() > 0 && senha.length() > 0) {
            String resultadoLogin = Functions.urlEncode(login);
            String resultadoSenha = Functions.urlEncode(senha);

            //Montando url
            String url = "https://" + ROOT + "/framework/webservice/app/usuarioLogin.php";
            url += "?login=" + resultadoLogin;
            // The password field's text is sent under the parameter name cpf. For example, a login
            // encoded as ana and a password encoded as 123 give
            // usuarioLogin.php?login=ana&cpf=123&idCliente=<id_empresa>&token=<tokenapp>&idDispositivo=1.
            url += "&cpf=" + resultadoSenha;
            url += "&idCliente=" + this.ID_EMPRESA;
            url += "&token=" + this.token;
            url += "&idDispositivo=" + this.idDispositivo;


            //Verificando conexao
            if (Functions.verificaConexao(this)) {
                //Exibindo o Dialog de aguarde
                this.pDialog = new ProgressDialog(TelaLogin.this);
                // The dialog stays on screen until onFinishExecution dismisses it.
                this.pDialog.setMessage("Verificando dados...");
                this.pDialog.show();

                //Downloading Task
                downloadTask = new DownloadTask();

                //dependency injection
                downloadTask.setOnFinishExecutionListener(TelaLogin.this);

                //Start Download
                downloadTask.execute(url);
            } else {//Se não tiver conexão com a internet gera um alerta
                //Instancia uma nova caixa de diálogo
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                // On the offline path no request is sent, and OK only closes the dialog, so the
                // form keeps what was typed.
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
            // Shown when either field is empty, and nothing is sent.
            builder.setTitle(getResources().getString(R.string.atencao));
            builder.setMessage(getResources().getString(R.string.msg_preencha_login_e_senha_corretamente));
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

        // A null result skips all parsing, so the user sees no message and only the progress
        // dialog is closed.
        if (result != null) {
            try {
                JSONObject obj = new JSONObject(result);
                // getInt throws JSONException when "retorno" is missing or not numeric. That case
                // lands in the catch below and shows the generic error toast.
                int statusFinal = obj.getInt("retorno");

                switch (statusFinal) {
                    case 1://tudo validado
                        // Replaces this screen's layout with activity_tela1 while the record page
                        // is being opened, because this activity finishes at the end of this case.
                        setContentView(R.layout.activity_tela1);
                        Toast.makeText(getApplicationContext(), "Acesso Permitido!", Toast.LENGTH_SHORT).show();
                        // Android's org.json getJSONObject throws instead of returning null when
                        // the key is missing. A response without "usuario" therefore goes to the
                        // catch, and nothing is saved or opened.
                        JSONObject usrObj = obj.getJSONObject("usuario");
                        if (usrObj != null) {
                            this.usuario = new Usuario();
                            // Ids arrive as strings and are parsed to int. For example, "id":"42"
                            // becomes 42, which later forms idAluno=42.
                            this.usuario.setId(Integer.parseInt(usrObj.getString("id")));
                            this.usuario.setId_Cliente(Integer.parseInt(usrObj.getString("id_cliente")));
                            this.usuario.setEmail(usrObj.getString("email"));
                            this.usuario.setNome(usrObj.getString("nome"));
                            this.usuario.setRenach(usrObj.getString("renach"));
                            this.usuario.setCpf(usrObj.getString("cpf"));
                            this.usuario.setTelefone(usrObj.getString("telefone"));
                            Log.i("TelaLogin", "Dados do obj Usuario: " + this.usuario.toString());

                            //salvando usuario na tabela usuario do banco de dados
                            try {
                                // A storage failure only shows the message in a toast. The flow
                                // still goes on to the client record and the web view.
                                this.usuarioDAO = new UsuarioDAO(this);
                                this.usuarioDAO.inserir(this.usuario);
                            } catch (Exception ex) {
                                Functions.exibeToast(this,"Erro: " + ex.getMessage());
                                ex.printStackTrace();
                            }
                        }

                        // Handled like "usuario": a missing "cliente" key throws before the record
                        // page is opened, even when the user was already saved.
                        JSONObject clienteObj = obj.getJSONObject("cliente");
                        if (clienteObj != null) {
                            this.cliente = new Cliente();
                            this.cliente.setId(Integer.parseInt(clienteObj.getString("id")));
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

                        //Abrir ficha do aluno
                        Intent telaExibewebview = new Intent(this, TelaExibeWebView.class);
                        Bundle params = new Bundle();
                        // Uses the user parsed above, so this case depends on this.usuario being
                        // set. With id 42, the page loaded is
                        // fichaAluno.php?idAluno=42&idCliente=<id_empresa>.
                        params.putString("url","https://servidor-app.example/framework/webservice/app/fichaAluno.php?idAluno="+this.usuario.getId()+"&idCliente="+this.ID_EMPRESA);
                        telaExibewebview.putExtras(params);

                        startActivity(telaExibewebview);
                        // Finishing removes the login screen, so Back from the record page does
                        // not return here.
                        finish();
                        break;
                    // Codes 2 and 3 leave the form in place so the user can try again. Any other
                    // code gets the generic message.
                    case 2://usuario nao encontrado.
                        Functions.exibeToast(this, "Usuario nao encontrado.");
                        break;
                    case 3://acesso negado.
                        Functions.exibeToast(this, "Acesso negado.");
                        break;
                    default:
                        Functions.exibeToast(this, "Ops! Algo deu errado.");
                }
            } catch (JSONException e) {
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

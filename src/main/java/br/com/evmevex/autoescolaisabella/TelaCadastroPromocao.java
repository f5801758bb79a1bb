/*
 * Collects a promotion sign-up form, checks it locally and sends it to a server as a GET query
 * string. onCreate reads the company id and base address from resources, and it keeps premio in
 * step with the prize spinner. enviarDados validates each field and marks each failure with
 * setError. When every field passes, it builds the query and starts a DownloadTask if there is a
 * connection. The task reports back through onFinishExecution, which closes the progress dialog
 * opened by enviarDados and shows a dialog chosen by the trimmed reply.
 */
package br.com.evmevex.autoescolaisabella;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import br.com.evmevex.autoescolaisabella.util.DownloadTask;
import br.com.evmevex.autoescolaisabella.util.Functions;
import br.com.evmevex.autoescolaisabella.util.OnFinishExecutionListener;
import br.com.evmevex.autoescolaisabella.util.PersonalToolbar;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Pattern;

public class TelaCadastroPromocao
        extends AppCompatActivity
        implements OnFinishExecutionListener{


    /**
     * Holds the base address from resources; enviarDados overwrites it with the full query before
     * each send.
     */
    String urlEnvio;

    public DownloadTask downloadTask;


    private PersonalToolbar pToolBar;
    private Toolbar mToolbar;
    /**
     * Opened in enviarDados just before the task starts and dismissed in onFinishExecution, so
     * that callback expects a send to have happened first.
     */
    private ProgressDialog pDialog;

    /**
     * These are looked up in enviarDados, not in onCreate, so they stay null until the first send.
     * onFinishExecution clears them and relies on that lookup having run.
     */
    EditText nomeEt, emailEt, enderecoEt, cidadeEt, cpfET, dataEt, telefoneEt;

    /**
     * idCliente is sent as the idCliente parameter. premio is the current spinner text, filled by
     * the listener below.
     */
    String idCliente, premio;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cadastro_promocao);


        mToolbar = findViewById(R.id.tb_main);
        mToolbar.setLogo(R.drawable.logo_topo_menu);
        setSupportActionBar(mToolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        idCliente  = getResources().getString(R.string.id_empresa);
        urlEnvio  = getResources().getString(R.string.cadastropromocao);

        Spinner spinnerPremio = findViewById(R.id.spinner2);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.premio, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerPremio.setAdapter(adapter);
        spinnerPremio.setOnItemSelectedListener (new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
                // Takes the selected item itself rather than the position, so premio holds the
                // label exactly as it appears in R.array.premio.
                premio = (String) spinnerPremio.getSelectedItem();
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {}
        });


    }


    public void enviarDados(View view){
        nomeEt         = findViewById(R.id.txt_Nome);
        emailEt         = findViewById(R.id.txt_Email);
        enderecoEt      = findViewById(R.id.txt_mensagem);
        cidadeEt        = findViewById(R.id.txt_cidade);
        cpfET           = findViewById(R.id.txt_CPF);
        dataEt          = findViewById(R.id.txt_nascimento);
        telefoneEt      = findViewById(R.id.txt_telefone);

        // Every check runs even after one fails, so the user sees all field errors at once instead
        // of only the first.
        boolean erro = false;

        // Name, birth date and phone only need at least two characters. No format is checked for
        // them, so "ab" passes as a date.
        if(nomeEt.getText().toString().length() < 2){
            nomeEt.setError(getResources().getString(R.string.erro_nome));
            erro = true;
        }
        if(dataEt.getText().toString().length() < 2){
            dataEt.setError("Data invalida");
            erro = true;
        }

        if(telefoneEt.getText().toString().length() < 2){
            telefoneEt.setError("Telefone invalido");
            erro = true;
        }

        // enderecoEt is the view with id txt_mensagem, and its error text asks for the message. It
        // needs at least five characters.
        if(enderecoEt.getText().toString().length() < 5){
            enderecoEt.setError("Preencha a mensagem");
            erro = true;
        }

        // The CPF must be typed as plain digits, because checkCPF reads characters 0 to 10 by
        // position.
        if(!checkCPF(cpfET.getText().toString())){
            cpfET.setError(getResources().getString(R.string.cpf_invalido));
            erro = true;
        }

        if(!isValidEmail(emailEt.getText().toString().trim())){
            emailEt.setError(getResources().getString(R.string.email_invalido));
            erro = true;
        }



        if(erro){
            Toast.makeText(getBaseContext(),"Verifique os erros", Toast.LENGTH_SHORT).show();
        }else{

            // recomeça da URL base para não acumular parâmetros de envios anteriores
            urlEnvio = getResources().getString(R.string.cadastropromocao);
            // Every value after idCliente is URL-encoded, so spaces, commas or '&' in user text
            // cannot split the query. idCliente comes from resources and is appended as is.
            urlEnvio = urlEnvio + "?idCliente=" + idCliente;

            // For example, "Rua A, 10" is appended as "Rua+A%2C+10".
            urlEnvio = urlEnvio + "&nome=" + codificarParametro(nomeEt.getText().toString());
            urlEnvio = urlEnvio + "&email=" + codificarParametro(emailEt.getText().toString());
            urlEnvio = urlEnvio + "&cpf=" + codificarParametro(cpfET.getText().toString());
            urlEnvio = urlEnvio + "&endereco=" + codificarParametro(enderecoEt.getText().toString());
            urlEnvio = urlEnvio + "&data_nascimento=" + codificarParametro(dataEt.getText().toString());
            urlEnvio = urlEnvio + "&telefone=" + codificarParametro(telefoneEt.getText().toString());
            urlEnvio = urlEnvio + "&cidade=" + codificarParametro(cidadeEt.getText().toString());
            urlEnvio = urlEnvio + "&premio=" + codificarParametro(premio);


            // Without a connection, only an information dialog is shown and nothing is sent. The
            // typed data stays in the form.
            if(Functions.verificaConexao(TelaCadastroPromocao.this)){
                pDialog = new ProgressDialog(this);
                pDialog.setMessage("Enviando os dados...");
                pDialog.show();
                // A new task is made for each send. The listener is set before execute so that the
                // reply reaches onFinishExecution.
                downloadTask = new DownloadTask();
                downloadTask.setOnFinishExecutionListener(this);
                downloadTask.execute(urlEnvio);
            }else{
                AlertDialog.Builder builder = new AlertDialog.Builder(TelaCadastroPromocao.this);
                builder.setTitle(getResources().getString(R.string.msn_sem_conexao));
                builder.setMessage(getResources().getString(R.string.msn_conecte_se_a_internet_para_entrar));

                builder.setNeutralButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                });
                builder.show();
            }




        }

    }

    /**
     * Encodes in UTF-8 using the form encoding, which turns a space into '+'. UTF-8 is a standard
     * charset of every Java runtime, so the checked exception is rethrown unchecked.
     */
    private static String codificarParametro(String valor) {
        try {
            return URLEncoder.encode(valor, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Validates a Brazilian CPF by its two check digits. A string shorter than eleven characters
     * throws StringIndexOutOfBoundsException inside the try and yields false, and characters after
     * the eleventh are never read. Strings of one repeated digit are rejected first because they
     * satisfy the checksum.
     */
    private static boolean checkCPF(String cpf) {
        // 0, 1, 2, 3, 4, 5, 6, 7, 8, 9
        if (cpf.equals("00000000000") ||
                cpf.equals("11111111111") ||
                cpf.equals("22222222222") || cpf.equals("33333333333") ||
                cpf.equals("44444444444") || cpf.equals("55555555555") ||
                cpf.equals("66666666666") || cpf.equals("77777777777") ||
                cpf.equals("88888888888") || cpf.equals("99999999999"))
            return(false);

        char dig10, dig11;
        int sm, i, r, num, peso;

        try {
            // Calculo do 1o. Digito Verificador
            sm = 0;
            // The weights run from 10 down to 2 over the first nine digits.
            peso = 10;
            for (i=0; i<9; i++) {
                // converte o i-esimo caractere do CPF em um numero:
                // por exemplo, transforma o caractere '0' no inteiro 0
                // (48 eh a posicao de '0' na tabela ASCII)
                num = cpf.charAt(i) - 48;
                sm = sm + (num * peso);
                peso = peso - 1;
            }

            // For 12345678909 the weighted sum is 210, and 210 % 11 = 1, so r = 10 and the first
            // check digit is '0'.
            r = 11 - (sm % 11);
            // r is 10 or 11 when the remainder is 1 or 0, and both cases map to digit 0.
            if ((r == 10) || (r == 11)) {
                dig10 = '0';
            }else {
                dig10 = (char)(r + 48); // converte no respectivo caractere numerico
            }

            // Calculo do 2o. Digito Verificador
            sm = 0;
            // The second digit weighs all ten digits, including the first check digit, with
            // weights 11 down to 2. For 12345678909 the sum is 255, 255 % 11 = 2 and r = 9, so the
            // last digit must be '9'.
            peso = 11;
            for(i=0; i<10; i++) {
                num = cpf.charAt(i) - 48;
                sm = sm + (num * peso);
                peso = peso - 1;
            }

            r = 11 - (sm % 11);
            if ((r == 10) || (r == 11)) {
                dig11 = '0';
            } else {
                dig11 = (char) (r + 48);
            }

            // Verifica se os digitos calculados conferem com os digitos informados.
            if ((dig10 == cpf.charAt(9)) && (dig11 == cpf.charAt(10))) {
                return (true);
            } else {
                return (false);
            }
        }catch(Exception e) {
            return (false);
        }
    }
    private boolean isValidEmail(String email) {
        Pattern rfc2822 = Pattern.compile("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");
        if(rfc2822.matcher(email).matches()){
            return true;
        }else{
            return false;
        }
    }
    /**
     * Shows a plain dialog with the given title and text. The "ok" button has no listener and just
     * closes it.
     */
    public void MensagemAlerta(String titulo, String msg){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(titulo);

        builder.setMessage(msg);

        builder.setNeutralButton("ok", null);

        builder.show();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.index, menu);
        return true;
    }
    /**
     * Home, the up arrow enabled in onCreate, closes the screen and sobre opens TelaDesenvolvedor.
     * Every item still goes on to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if(id == android.R.id.home){
            this.finish();
        }

        if (id == R.id.sobre) {
            startActivity(new Intent(this, TelaDesenvolvedor.class));
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onFinishExecution(final String result) {
        Log.i("TelaCadastroPromocao","Retorno Servidor: "+result);
        /**No caso, 1 = cadastrado;
                    2 = email já cadastrado
                    3 = erro ao obter app
         */

        pDialog.dismiss();

        // By this point the progress dialog is closed. trim lets a reply like "1\n" still match
        // "1", and anything other than 1, 2 or 3, including an empty reply, goes to the last
        // branch.
        String retorno = result.trim();

        if(retorno.equals("1")){
            Log.i("TelaCadastroPromocao","Retorno Foi 1");
            AlertDialog.Builder builder = new AlertDialog.Builder(TelaCadastroPromocao.this);

            builder.setTitle(getResources().getString(R.string.app_name));
            builder.setIcon(R.drawable.alert_ok);
            builder.setMessage("Cadastrado efetuado com sucesso!");

            // The fields are cleared and the screen finished only when the user taps OK, so the
            // success message stays on screen until then.
            builder.setNeutralButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                    emailEt.setText("");
                    nomeEt.setText("");
                    cpfET.setText("");
                    enderecoEt.setText("");
                    dataEt.setText("");
                    telefoneEt.setText("");
                    cidadeEt.setText("");

                    finish();
                }
            });
            builder.show();
        }else if(retorno.equals("2")){
            Log.i("TelaCadastroPromocao","Retorno Foi 2");
            AlertDialog.Builder builder = new AlertDialog.Builder(TelaCadastroPromocao.this);

            builder.setTitle(getResources().getString(R.string.app_name));
            builder.setIcon(R.drawable.alert_erro);
            builder.setMessage("Email j\u00e1 cadastrado!");

            builder.setNeutralButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                }
            });
            builder.show();

            // For every reply other than 1, the form is cleared at once while the dialog is still
            // showing, and the screen stays open for a new entry.
            emailEt.setText("");
            nomeEt.setText("");
            cpfET.setText("");
            enderecoEt.setText("");
            dataEt.setText("");
            telefoneEt.setText("");
            cidadeEt.setText("");

        }else if(retorno.equals("3")){
            Log.i("TelaCadastroPromocao","Retorno Foi 3");
            AlertDialog.Builder builder = new AlertDialog.Builder(TelaCadastroPromocao.this);

            builder.setTitle(getResources().getString(R.string.app_name));
            builder.setIcon(R.drawable.alert_erro);
            builder.setMessage("N\u00e3o foi poss\u00edvel identificar o aplicativo.\nDeseja reportar este erro \u00e0 autoescola?");

            builder.setNegativeButton(getResources().getString(R.string.nao), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                }
            });
            builder.setPositiveButton(getResources().getString(R.string.reportarErro), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                }
            });
            builder.show();

            emailEt.setText("");
            nomeEt.setText("");
            cpfET.setText("");
            enderecoEt.setText("");
            dataEt.setText("");
            telefoneEt.setText("");
            cidadeEt.setText("");

        }else{
            Log.i("TelaCadastroPromocao", "Retorno Inesperado");
            AlertDialog.Builder builder = new AlertDialog.Builder(TelaCadastroPromocao.this);

            builder.setTitle("Ops...");
            builder.setIcon(R.drawable.alert_erro);
            builder.setMessage("O servidor se comportou de forma inesperada.\nPor favor tente novamente em instantes.");

            builder.setNeutralButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                }
            });
            builder.show();

            emailEt.setText("");
            nomeEt.setText("");
            cpfET.setText("");
            enderecoEt.setText("");
            dataEt.setText("");
            telefoneEt.setText("");
            cidadeEt.setText("");
        }

    }

    /**
     * This is the bitmap callback required by OnFinishExecutionListener. It has no work here
     * because this screen only sends form text.
     */
    @Override
    public void onFinishBitmapExecution(Bitmap bitmap) {

    }
}

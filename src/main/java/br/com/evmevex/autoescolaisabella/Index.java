/*
 * Start screen that registers the device with a remote web service until a stored configuration
 * row marks that as done, and then moves on to a start screen. onCreate reads the configuration
 * rows to find that flag. If the flag is missing and a connection exists, it starts a DownloadTask
 * whose reply arrives in onFinishExecution. Otherwise it goes straight to iniciaApp, or goes there
 * after a short delay. Only a reply with retorno equal to 1 stores the flag, so any other outcome
 * means registration is tried again on a later launch. iniciaApp closes this screen and opens one
 * of two screens, chosen by a string resource.
 */
package br.com.evmevex.autoescolaisabella;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;

import br.com.evmevex.autoescolaisabella.model.GenericDAO;
import br.com.evmevex.autoescolaisabella.util.DownloadTask;
import br.com.evmevex.autoescolaisabella.util.Functions;
import br.com.evmevex.autoescolaisabella.util.OnFinishExecutionListener;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class Index extends Activity implements OnFinishExecutionListener {
	
	private final String ROOT = "servidor-app.example";
	GenericDAO genericDAO;
	String ID_EMPRESA ;

    String token;
    String IMEINumber;
    String verificapromocao;

	String idDispositivo;
	
    DownloadTask downloadTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_index);

        verificapromocao = getResources().getString(R.string.tempromocao);

		boolean idDispositivoGravado = false;
		
		// cria o DAO das configurações
		genericDAO = new GenericDAO(this , "configuracoes");
		
		// Any row titled idDispositivoRegistrado with valor "1" sets the flag. A null list or no
		// matching row leaves it false, which leads to a registration attempt.
		ArrayList<Bundle> configuracoes = genericDAO.listar();
		if (configuracoes != null){
			for(Bundle configuracao : configuracoes){
				if(configuracao.getString("titulo").equals("idDispositivoRegistrado")){
					if(configuracao.getString("valor").equals("1")){
						idDispositivoGravado = true;
					}
				}
			}
		}
		
		// The token and the company id come from string resources and are sent as query parameters
		// in the registration request.
		token = getResources().getString(R.string.tokenapp);
		ID_EMPRESA = getResources().getString(R.string.id_empresa);

		idDispositivo = "1";

        String nomeBroadcast = getResources().getString(R.string.nome_broad_cast_receiver);

        // envia o broadcast
        sendBroadcast(new Intent(nomeBroadcast));


		Log.i("Index", "idDispositivo: "+idDispositivo);
		Log.i("Index", "idDispositivoGravado: "+idDispositivoGravado);

		if(!idDispositivoGravado){
			if(Functions.verificaConexao(this)){
				Log.i("Index", "Iniciando registro do ID do dispositivo...");
				downloadTask = new DownloadTask();
				downloadTask.setOnFinishExecutionListener(this);
				String urlIdDispositivo = "http://"+ROOT+"/framework/webservice/app/registraIdDispositivo.php";
				// The query is built as ?idCliente=<id_empresa>&token=<tokenapp>&idDispositivo=1.
				// For example, a company id of 7 gives ?idCliente=7&token=...&idDispositivo=1.
				String parametros = "?idCliente="+ID_EMPRESA;
				parametros += "&token="+token;
				parametros += "&idDispositivo="+idDispositivo;
				String urlRegistraIdDispositivo = urlIdDispositivo+parametros;
				Log.i("Index", "urlFinal: "+urlIdDispositivo);
				downloadTask.execute(urlRegistraIdDispositivo);
			} else {
				// With no connection the app goes on without registering. The flag stays unset, so
				// the next launch tries again.
				iniciaApp();
			}
		} else {
            Log.i("Index", "ID do dispositivo já foi configurado. Tocando a vida...");
            // One-shot timer: run cancels the timer so its thread ends after the single call made
            // 500 ms later.
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    timer.cancel();
                    iniciaApp();
                }
            }, 500);
        }

	}

	public void iniciaApp(){
		// finish removes this screen from the back stack, and the startActivity calls that follow
		// still open the next screen. If tempromocao is neither "sim" nor "nao", no screen is
		// started and this activity simply closes.
		finish();

        if (verificapromocao.equals("sim")) {
            Intent it = new Intent(Index.this, Tela1Promocao.class);
            startActivity(it);
        } else if (verificapromocao.equals("nao")) {
            Intent it = new Intent(Index.this, Tela1.class);
            startActivity(it);
        }
	}
	
	/**
	 * Evento da classe DownloadTask 
	 */
	@Override
	public void onFinishExecution(String result) {
		Log.i("Index", "Retorno Servidor: "+result);
		// A null result skips parsing. Execution still reaches iniciaApp below, so startup does
		// not wait on a failed request.
		if(result != null){
			try {
				JSONObject jsonObject = new JSONObject(result);
				// A missing or non-numeric retorno throws JSONException, which is caught and
				// printed, and no flag is stored.
				int jsonRetorno = jsonObject.getInt("retorno");
				if(jsonRetorno == 1)
				{
					Bundle dados = new Bundle();
					dados.putString("titulo", "idDispositivoRegistrado");
					dados.putString("valor", "1");
					genericDAO.inserir(dados);
                    // finalizado processo de registro do ID do Dispositivo
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
        // Runs on every outcome (success, other retorno, null or bad JSON), so the app always
        // leaves this screen once the request finishes.
        iniciaApp();
	}
	
	/**
	 * Evento da classe DownloadTask 
	 */
	@Override
	public void onFinishBitmapExecution(Bitmap result) {
		// Não implementado.
	}
	
}

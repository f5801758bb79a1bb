package br.com.evmevex.autoescolaisabella.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;

import br.com.evmevex.autoescolaisabella.util.FabricaDeConexoes;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class GenericDAO{
	FabricaDeConexoes fabrica = null;
	SQLiteDatabase db = null;
	Context context = null;
	/**
	 * This table name is concatenated into every SQL string built here, so it must be a plain
	 * table name.
	 */
	public String tabela = "";
	
	public void main() {

	}
	
	public GenericDAO(Context ctx, String tabela)
	{
		this.context = ctx;
		this.tabela = tabela;
	}
	
	public void setTabela(String tabela){
		this.tabela = tabela;
	}
	
	/**
	 * The id key is removed so that SQLite assigns the key; the new row id is not passed back, and
	 * the method returns 0.
	 */
	public int inserir(Object bean){//Utilizar esse comando quando voce tem um bean com uma tabela relacionada
		ContentValues values = FabricaDeConexoes.beanToContentValuesInsert(bean);
		values.remove("id");
		inserirNucleo(values);
		return 0;
	}

	/**
	 * Of the three inserir overloads, only this one returns the row id from inserirNucleo.
	 */
	public int inserir(Bundle dados){
		ContentValues values = BundleToContentValues(dados,tabela);
		return inserirNucleo(values);
	}
	
	/**
	 * The row id is discarded and 0 is returned, as in the bean overload.
	 */
	public int inserir(JSONObject row){
		ContentValues values = JSONObjectToContentValues(row, tabela);
		inserirNucleo(values);
		return 0;
	}
	
	public int inserirNucleo(ContentValues valores){
		int idInserido = 0;
		conectar();
		try{
			// insertOrThrow returns the new row id as a long, which is narrowed to int here; on an
			// SQLException the stack trace is printed and 0 is returned.
			idInserido = (int) db.insertOrThrow(tabela, null, valores);
		}catch(SQLException e){
			e.printStackTrace();
		}
		
		desconectar();
		return idInserido;
	}
	
	public boolean editar(Bundle dados, int id)
	{
		ContentValues values = BundleToContentValues(dados,tabela);
		// The id is bound as an argument instead of being concatenated into the SQL. The method
		// returns true when at least one row with that id was updated.
		String[] args = {String.valueOf(id)};
		
		
		conectar();
		Log.i("GenericDAO", "Valores para edicao:"+values.toString()+" - argumentos:"+args.toString());
		int atingidos = db.update(tabela, values, "id = ?", args);
		
		desconectar();
		return (atingidos>0);
	}
	
	/**
	 * Runs a statement that returns no rows, such as DDL or a bulk update, on a short-lived
	 * connection.
	 */
	public void query(String expressao)
	{
		conectar();
		db.execSQL(expressao);
		desconectar();
	}
	
	public Bundle obter(int id)
	{		
		conectar();
		
		String query = "SELECT * FROM "+tabela+" WHERE id = ?";
		String[] args = {String.valueOf(id)};
		Cursor cursor = this.db.rawQuery(query, args);
		
		ArrayList<Bundle> campos = getInfo(tabela);
		
		// Remains null when no row has the given id; otherwise it becomes one Bundle keyed by
		// column name.
		Bundle dados = null;
		if (cursor.getCount() > 0) {
			cursor.getColumnNames();
			
			dados = new Bundle();
			cursor.moveToFirst();
			for (Bundle campo : campos) {
				String nome = campo.getString("name");
				String tipo = campo.getString("type");
				// Only integer and text columns (in any case) are copied; columns of any
				// other type are left out of the Bundle.
				if (tipo.toLowerCase().equals("integer")) {
					dados.putInt(nome, cursor.getInt(cursor.getColumnIndex(nome)));
				} else if(tipo.toLowerCase().equals("text")){
					dados.putString(nome, cursor.getString(cursor.getColumnIndex(nome)));
				}
			}
		}
		cursor.close();
		desconectar();
		return dados;
	}
	
	public void limpar(){
		// Rows are deleted one at a time by their id column, and each excluir call opens and
		// closes its own connection. An empty table makes listar return null, so nothing is
		// deleted.
		ArrayList<Bundle> registros = listar();
		if(registros != null)
		{
			for(Bundle registro: registros)
			{
				excluir(registro.getInt("id"));
			}
		}
	}
	
	public ArrayList<Bundle> listar()
	{
		String query = "SELECT * FROM "+tabela;
		return listarNucleo(query);
	}
	
	public ArrayList<Bundle> listar(String where){
		// The where text is placed in the SQL as written, so callers build the whole condition
		// themselves.
		String query = "SELECT * FROM "+tabela+" WHERE "+where;
		return listarNucleo(query);
	}
	
	public ArrayList<Bundle> listar(String where, String orderby){
		String query = "SELECT * FROM "+tabela;
		if(where != null)
			query+= " WHERE "+where;
		if(orderby != null)
			query+= " ORDER BY "+orderby;
		return listarNucleo(query);
	}
	
	public ArrayList<Bundle> listar(String where, String orderby, ArrayList<Integer> limit){
		String query = "SELECT * FROM "+tabela;
		if(where != null)
			query+= " WHERE "+where;
		
		if(orderby != null)
			query+= " ORDER BY "+orderby;
		
		// limit.get(0) is the offset and limit.get(1) is the row count. For example, [20, 10]
		// appends LIMIT 20, 10, which skips 20 rows and returns at most 10.
		if(limit != null)
			query+= " LIMIT "+" "+String.valueOf(limit.get(0)) +", "+String.valueOf(limit.get(1));
		
		return listarNucleo(query);
	}
	
	
	
	/*
		Essa funcao centraliza vários outros metodos
	*/
	public ArrayList<Bundle> listarNucleo(String query){
		// Stays null when the query matches nothing, so callers test for null instead of for an
		// empty list.
		ArrayList<Bundle> registros = null;
		conectar();
		
		Cursor cursor = this.db.rawQuery(query, null);
		if (cursor.getCount() > 0){
			cursor.moveToFirst();
			registros = new ArrayList<Bundle>();
			// Every column in the schema is looked up in the cursor by name, and the SELECT *
			// queries built above return every column.
			ArrayList<Bundle> camposTabela = getInfo(tabela);
			do{
				Bundle registro = new Bundle();
				for(Bundle campo : camposTabela){
					String tipo = campo.getString("type");
					String nome = campo.getString("name");
					if(tipo.toLowerCase().equals("integer")){
						registro.putInt(nome, cursor.getInt(cursor.getColumnIndex(nome)));
					}else if(tipo.toLowerCase().equals("text")){
						registro.putString(nome, cursor.getString(cursor.getColumnIndex(nome)));
					}else{
						// Unlike obter, which leaves such columns out, this keeps a column of any
						// other type in the Bundle with a null value.
						registro.putSerializable(nome, null);
					}
				}
				registros.add(registro);
			}while(cursor.moveToNext());
			
		}
		cursor.close();
		desconectar();
		return registros;
	}
	
	public int excluir(int id) {
		int excluidas = 0;
		String[] argumentos = { String.valueOf(id) };
		conectar();
		// Returns the number of rows deleted, which is 0 when no row has that id.
		excluidas = this.db.delete(tabela, "id = ?", argumentos);
		desconectar();
		return excluidas;
	}
	
	public ArrayList<Bundle> getInfo(String tabela)
	{
		// Its own connection, kept apart from the fields, so a query that calls it keeps its own.
		FabricaDeConexoes fabricaInfo = new FabricaDeConexoes(this.context);
		SQLiteDatabase dbInfo = fabricaInfo.conectar();
		ArrayList<Bundle> campos = new ArrayList<Bundle>();
		// table_info returns one row per column with its name and declared type. Callers compare
		// the type without regard to case, so only a type that is exactly integer or text carries
		// a value.
		String query = "PRAGMA table_info("+tabela+");";
		Cursor cursor = dbInfo.rawQuery(query, null);
		cursor.moveToFirst();
		
		do{
			Bundle dados = new Bundle();
			String nome = cursor.getString(cursor.getColumnIndex("name"));
			String tipo = cursor.getString(cursor.getColumnIndex("type"));
			dados.putString("name", nome);
			dados.putString("type", tipo);
			campos.add(dados);
		}while(cursor.moveToNext());
		cursor.close();
		fabricaInfo.desconectar();
		return campos;
	}
	
	public static ArrayList<Bundle> getListaRecursiva(Context context, ArrayList<Bundle> listaTotal, String tabela, String colunaPai, int idPai)
	{
		GenericDAO gdao = new GenericDAO(context, tabela);
		gdao.conectar();
		String where = "";
		// An idPai of 0 selects the root, the row whose parent column is NULL. For example, if the
		// root has id 5, the next call looks for colunaPai = 5. Only the first match at each level
		// is followed, so listaTotal gains a single chain from the root downward.
		if(idPai == 0)
			where = colunaPai+ " IS NULL";
		else
			where = colunaPai+" = "+idPai;
		ArrayList<Bundle> listaInterna = gdao.listar(where);
		
		if(listaInterna != null)
		{	
			if(listaInterna.size() > 0)
			{
				Bundle item = listaInterna.get(0);
				listaTotal.add(item);
				listaTotal = getListaRecursiva(context, listaTotal, tabela, colunaPai, item.getInt("id"));
			}
		}else{
			Log.i("GenericDAO", "listaInterna = null. Where: "+where);
		}
		gdao.desconectar();		
		return listaTotal;
	}
	
	public static ArrayList<Bundle> getListaAcima(Context context, ArrayList<Bundle> listaTotal, String tabela, String colunaPai, int id)
	{
		GenericDAO gdao = new GenericDAO(context, tabela);
		String where = "";
		// Climbs from the row with this id to its parent, then the grandparent, and so on, adding
		// each row. It stops once the id read from colunaPai is 0 or no row matches.
		if(id > 0)
		{
			where = " id = "+id;
			ArrayList<Bundle> listaInterna = gdao.listar(where);
			if(listaInterna != null)
			{
				if(listaInterna.size() > 0)
				{
					Bundle item = listaInterna.get(0);
					listaTotal.add(item);
					listaTotal = getListaAcima(context, listaTotal, tabela, colunaPai, item.getInt(colunaPai));
				}
			}else{
				Log.i("GenericDAO", "listaAcima = null. Where: "+where);
			}	
		}			
		return listaTotal;
	}
	
	public ContentValues JSONObjectToContentValues(JSONObject json, String tabela){
		ArrayList<Bundle> campos = getInfo(tabela);
		ContentValues valores = new ContentValues();
		
		Iterator<?> keys = json.keys();
		do{
			// Each JSON key is compared with the schema columns; keys that name no column add
			// nothing.
			String chave = (String)keys.next();
			for (Bundle campo : campos) {
				String nome = campo.getString("name");
				String tipo = campo.getString("type");
				if(nome.equals(chave)){
					if (tipo.toLowerCase().equals("integer")) {
						try {
							// A value whose class has this name is stored as SQL NULL. Any other
							// value goes through getInt, and a value that getInt cannot convert is
							// stored as 0.
							String nomeClasse = json.get(chave).getClass().getName();
							if(nomeClasse.equals("org.json.JSONObject$1"))
							{
								valores.put(chave, (String)null);
							}else{
								valores.put(chave, json.getInt(chave));
							}
						} catch (JSONException e) {
							e.printStackTrace();
							valores.put(chave,0);
						}
					} else if(tipo.toLowerCase().equals("text")){
						// If getString throws, the column is stored as NULL.
						String valor = null;
						try {
							valor = json.getString(chave);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						valores.put(chave, valor);
					}else{
						// A matching column with any other declared type is stored as NULL,
						// whatever the input value.
						valores.put(chave, (String)null);
					}
				}
			}
		}while(keys.hasNext());
		
		return valores;
	}
	
	public ContentValues BundleToContentValues(Bundle bundle, String tabela){
		ArrayList<Bundle> campos = getInfo(tabela);
		ContentValues valores = new ContentValues();
		
		Set<String> keys = bundle.keySet();
		
		for(String chave : keys){
			for (Bundle campo : campos) {
				String nome = campo.getString("name");
				String tipo = campo.getString("type");
				if(nome.equals(chave)){
					if(tipo.toLowerCase().equals("integer")){
						Object valor = bundle.get(chave);
						// A key that is present with a null value becomes SQL NULL. A non-null
						// value is read with getInt, which gives 0 when the value is not an int.
						if (valor == null) {
							valores.put(chave, (String) null);
						} else {
							valores.put(chave, bundle.getInt(chave));
						}	
					}else if(tipo.toLowerCase().equals("text")){
						valores.put(chave, bundle.getString(chave));
					}else{
						valores.put(chave, (String)null);
					}
				}
			}
		}
		
		return valores;
	}
	
	/**
	 * A new factory is built each time, so every connection is short-lived; one still open from an
	 * earlier conectar is closed first.
	 */
	private void conectar() {
		if (this.fabrica != null)
			this.fabrica.desconectar();
		this.fabrica = new FabricaDeConexoes(this.context);
		this.db = this.fabrica.conectar();
	}

	public void desconectar() {
		this.fabrica.desconectar();
	}
}

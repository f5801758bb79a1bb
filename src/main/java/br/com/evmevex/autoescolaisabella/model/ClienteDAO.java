/*
 * Stores a client record in the local cliente table through one connection that the constructor
 * opens and fechar closes, so fechar should be the last call on an instance. The methods treat the
 * table as holding a single client: editar and deletar act on every row, and obter reads only the
 * first.
 */
package br.com.evmevex.autoescolaisabella.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import br.com.evmevex.autoescolaisabella.util.FabricaDeConexoes;

public class ClienteDAO {
	private SQLiteDatabase db;
	private FabricaDeConexoes fabrica;
	private Context context;
	
	public ClienteDAO(Context ctx)
	{
		this.context = ctx;
		this.fabrica = new FabricaDeConexoes(this.context);
		this.db = this.fabrica.conectar();
	}
	
	/**
	 * An SQLException is printed and logged but not rethrown, so the method returns normally
	 * whether or not the row was added.
	 */
	public void inserir(Cliente c){
		try{
			ContentValues valores = FabricaDeConexoes.beanToContentValues(c);
			db.insertOrThrow("cliente", null, valores);
			
		}catch(SQLException e){
			e.printStackTrace();
			Log.i("ClienteDAO", "Erro: "+e.getMessage());
		}
	}
	
	public int editar(Cliente c)
	{
		ContentValues values = FabricaDeConexoes.beanToContentValues(c);
		// With no where clause every row of cliente receives the bean's values; the return value
		// is the number of rows changed.
		int retorno = db.update("cliente", values,null, null);

		return retorno;
	}
	
	public Cliente obter()
	{
		Cliente cliente = null;
		Cursor cursor = this.db.rawQuery("SELECT * FROM cliente", null);
		if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            cliente = new Cliente();
            cliente.setId(cursor.getInt(cursor.getColumnIndex("id")));
            // The client's name is read from the column titulo.
            cliente.setNome(cursor.getString(cursor.getColumnIndex("titulo")));
		}
		cursor.close();
		return cliente;
	}
	
	public void deletar(){
		this.db.delete("cliente", null, null);
	}
	
	public void fechar()
	{
		this.fabrica.desconectar();
	}
	
}

/*
 * Keeps an instructor record in the instrutor table over a connection that the constructor opens
 * and fechar releases, so fechar belongs after the last call. editar and deletar act on every row
 * of the table. obter builds an Instrutor from the first row only, or returns null when the table
 * is empty.
 */
package br.com.evmevex.autoescolaisabella.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import br.com.evmevex.autoescolaisabella.util.FabricaDeConexoes;

public class InstrutorDAO {
	private SQLiteDatabase db;
	private FabricaDeConexoes fabrica;
	private Context context;
	
	public InstrutorDAO(Context ctx)
	{
		this.context = ctx;
		this.fabrica = new FabricaDeConexoes(this.context);
		this.db = this.fabrica.conectar();
	}
	
	public void inserir(Instrutor i){
		try{
			ContentValues valores = FabricaDeConexoes.beanToContentValues(i);
			db.insertOrThrow("instrutor", null, valores);
			
		}catch(SQLException e){
			e.printStackTrace();
			// The error is printed and then rethrown, so the caller learns that the insert failed.
			throw e;
		}
	}
	
	public int editar(Instrutor i)
	{
		ContentValues values = FabricaDeConexoes.beanToContentValues(i);
		// A null where clause updates every row; the count of changed rows is returned.
		int retorno = db.update("instrutor", values,null, null);

		return retorno;
	}
	
	public Instrutor obter()
	{
		Instrutor instrutor = null;
		Cursor cursor = this.db.rawQuery("SELECT * FROM instrutor", null);
		// Only the first row is read; the id, nome, login and senha columns are copied into the
		// bean.
		if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            instrutor = new Instrutor();
            instrutor.setId(cursor.getInt(cursor.getColumnIndex("id")));
            instrutor.setNome(cursor.getString(cursor.getColumnIndex("nome")));
            instrutor.setLogin(cursor.getString(cursor.getColumnIndex("login")));
            instrutor.setSenha(cursor.getString(cursor.getColumnIndex("senha")));
		}
		cursor.close();
		return instrutor;
	}
	
	public void deletar(){
		this.db.delete("instrutor", null, null);
	}
	
	public void fechar()
	{
		this.fabrica.desconectar();
	}
	
}

/*
 * Keeps a single usuario record in the local database over one connection that the constructor
 * opens and fechar closes. inserir prints and rethrows any insert error. editar overwrites every
 * row and deletar empties the table. obter maps the first row to a Usuario, or returns null when
 * the table is empty.
 */
package br.com.evmevex.autoescolaisabella.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import br.com.evmevex.autoescolaisabella.util.FabricaDeConexoes;

public class UsuarioDAO {
	private SQLiteDatabase db;
	private FabricaDeConexoes fabrica;
	private Context context;
	
	public UsuarioDAO(Context ctx)
	{
		this.context = ctx;
		this.fabrica = new FabricaDeConexoes(this.context);
		this.db = this.fabrica.conectar();
	}
	
	public void inserir(Usuario t){
		try{
			ContentValues valores = FabricaDeConexoes.beanToContentValues(t);
			db.insertOrThrow("usuario", null, valores);
			
		}catch(SQLException e){
			e.printStackTrace();
			throw e;
		}
	}
	
	public int editar(Usuario t)
	{
		ContentValues values = FabricaDeConexoes.beanToContentValues(t);
		// There is no where clause, so all rows receive the bean's values; the method returns how
		// many rows changed.
		int retorno = db.update("usuario", values,null, null);

		return retorno;
	}
	
	public Usuario obter()
	{
		Usuario usuario = null;
		Cursor cursor = this.db.rawQuery("SELECT * FROM usuario", null);
		// Only the first row is mapped; id and id_cliente are read as ints and the other columns
		// as strings.
		if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            usuario = new Usuario();
            usuario.setId(cursor.getInt(cursor.getColumnIndex("id")));
            usuario.setId_Cliente(cursor.getInt(cursor.getColumnIndex("id_cliente")));
            usuario.setNome(cursor.getString(cursor.getColumnIndex("nome")));
            usuario.setEmail(cursor.getString(cursor.getColumnIndex("email")));
            usuario.setRenach(cursor.getString(cursor.getColumnIndex("renach")));
            usuario.setCpf(cursor.getString(cursor.getColumnIndex("cpf")));
            usuario.setTelefone(cursor.getString(cursor.getColumnIndex("telefone")));
 
		}
		cursor.close();
		return usuario;
	}
	
	public void deletar(){
		this.db.delete("usuario", null, null);
	}
	
	public void fechar()
	{
		this.fabrica.desconectar();
	}

	
}

package br.com.evmevex.autoescolaisabella.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Banco SQLite do app. Cada instância tem a sua própria conexão: conectar() abre, desconectar()
 * fecha. O esquema é criado na primeira abertura; as colunas são declaradas integer ou text, os
 * tipos que o GenericDAO copia.
 */
public class FabricaDeConexoes extends SQLiteOpenHelper {
	private static final String NOME_BANCO = "autoescolaisabella.db";
	/**
	 * onCreate runs only when the database file doesn't exist yet. An install that already has the
	 * file keeps its tables as they are.
	 */
	private static final int VERSAO_BANCO = 1;

	public FabricaDeConexoes(Context ctx) {
		super(ctx, NOME_BANCO, null, VERSAO_BANCO);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// One of its rows holds the flag titulo "idDispositivoRegistrado" with valor "1".
		db.execSQL("CREATE TABLE configuracoes (id integer PRIMARY KEY, titulo text, valor text)");
		db.execSQL("CREATE TABLE usuario (id integer PRIMARY KEY, id_cliente integer, nome text, email text, renach text, cpf text, telefone text)");
		db.execSQL("CREATE TABLE cliente (id integer PRIMARY KEY, nome text, email text, telefone text)");
		db.execSQL("CREATE TABLE instrutor (id integer PRIMARY KEY, nome text, email text, login text, senha text)");
		db.execSQL("CREATE TABLE notificacoes (id integer PRIMARY KEY, titulo text, mensagem text, data text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int versaoAntiga, int versaoNova) {
	}

	/**
	 * Repeated calls on one instance share the open database. Another instance opens a connection
	 * of its own.
	 */
	public SQLiteDatabase conectar() {
		return getWritableDatabase();
	}

	public void desconectar() {
		// Closes only the connection held by this instance.
		close();
	}

	/**
	 * Cada campo não estático do bean vai para a coluna de mesmo nome.
	 */
	public static ContentValues beanToContentValues(Object bean) {
		ContentValues valores = new ContentValues();
		// getDeclaredFields lists only the bean's own class, without superclass fields, and in no
		// guaranteed order.
		for (Field campo : bean.getClass().getDeclaredFields()) {
			if (Modifier.isStatic(campo.getModifiers()))
				continue;
			// The bean fields are private.
			campo.setAccessible(true);
			try {
				Object valor = campo.get(bean);
				// A null field is written as an explicit NULL into its column.
				if (valor == null) {
					valores.putNull(campo.getName());
				} else if (valor instanceof Integer) {
					valores.put(campo.getName(), (Integer) valor);
				} else {
					valores.put(campo.getName(), valor.toString());
				}
			} catch (IllegalAccessException e) {
				// The field is then left out of the map, and the bean is still converted.
				e.printStackTrace();
			}
		}
		return valores;
	}

	public static ContentValues beanToContentValuesInsert(Object bean) {
		// The insert map is the same as the update map, so it includes id.
		return beanToContentValues(bean);
	}
}

/*
 * Runs GenericDAO against an etapa table created before each test. The table has an integer pai
 * column that links a row to its parent, a text nome and a real nota. The tests fix which column
 * types the Bundle and JSON converters and the obter and listar readers copy. They also cover how
 * listar's limit, filter and order behave, check that reads close their connections, and check the
 * parent-chain walks getListaRecursiva and getListaAcima.
 */
package br.com.evmevex.autoescolaisabella;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import br.com.evmevex.autoescolaisabella.model.GenericDAO;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GenericDAOTest {

    private final GenericDAO dao = new GenericDAO(RuntimeEnvironment.getApplication(), "etapa");

    @Before
    public void criaTabela() {
        dao.query("CREATE TABLE etapa (id integer PRIMARY KEY, pai INTEGER, nome text, nota real)");
    }

    private int insere(Integer pai, String nome) {
        Bundle dados = new Bundle();
        // putSerializable allows a null pai, which putInt cannot express, so insere(null, ...)
        // makes a root row.
        dados.putSerializable("pai", pai);
        dados.putString("nome", nome);
        // nota is always the double 9.5, a type that the readers below either skip or turn into
        // null.
        dados.putDouble("nota", 9.5);
        return dao.inserir(dados);
    }

    private static String nomes(ArrayList<Bundle> lista) {
        StringBuilder nomes = new StringBuilder();
        // Appends ';' after each name, so every expected string ends in ';'.
        for (Bundle b : lista) nomes.append(b.getString("nome")).append(';');
        return nomes.toString();
    }

    @Test
    public void conversoesDeBundleEJson() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putSerializable("pai", null);
        bundle.putString("nome", "Baliza");
        bundle.putDouble("nota", 8.0);
        bundle.putString("fora", "x");
        ContentValues deBundle = dao.BundleToContentValues(bundle, "etapa");
        // The null Serializable pai stays as an explicit null. The double nota keeps its key but
        // loses its value, and fora is left out because etapa has no such column.
        assertTrue(deBundle.containsKey("pai"));
        assertNull(deBundle.get("pai"));
        assertEquals("Baliza", deBundle.get("nome"));
        assertTrue(deBundle.containsKey("nota"));
        assertNull(deBundle.get("nota"));
        assertFalse(deBundle.containsKey("fora"));

        ContentValues deJson = dao.JSONObjectToContentValues(new JSONObject("{\"pai\":\"dois\",\"nome\":\"Rampa\"}"), "etapa");
        // A non-numeric string in the integer column pai becomes 0, not an error.
        assertEquals(0, deJson.get("pai"));
        assertEquals("Rampa", deJson.get("nome"));
        deJson = dao.JSONObjectToContentValues(new JSONObject("{\"pai\":null,\"id\":\"7\"}"), "etapa");
        // A JSON null gives an explicit null, and the numeric string "7" for id becomes the
        // integer 7.
        assertTrue(deJson.containsKey("pai"));
        assertNull(deJson.get("pai"));
        assertEquals(7, deJson.get("id"));
    }

    @Test
    public void obterEListarCopiamSoInteirosETextos() {
        int id = insere(3, "Baliza");
        Bundle lido = dao.obter(id);
        assertEquals(3, lido.getInt("pai"));
        assertEquals("Baliza", lido.getString("nome"));
        // obter leaves the real column out entirely, while listar includes it with a null value.
        // The two readers treat types other than integer and text differently.
        assertFalse(lido.containsKey("nota"));
        Bundle listado = dao.listar().get(0);
        assertTrue(listado.containsKey("nota"));
        assertNull(listado.get("nota"));
        // A missing row or an empty result gives null, not an empty Bundle or list.
        assertNull(dao.obter(id + 1));
        assertNull(dao.listar("id > " + id));
    }

    @Test
    public void limitePulaODeslocamentoEPegaAQuantidade() {
        // On a fresh table the five rows a to e get ids 1 to 5.
        for (String nome : new String[]{"a", "b", "c", "d", "e"}) insere(null, nome);
        // The limit list is [offset, count]. Skipping 1 row and taking 2, ordered by id, gives b
        // and c. A null limit returns every match: id > 2 keeps c, d and e, and id DESC reverses
        // them.
        assertEquals("b;c;", nomes(dao.listar(null, "id", new ArrayList<>(Arrays.asList(1, 2)))));
        assertEquals("e;d;c;", nomes(dao.listar("id > 2", "id DESC", null)));
    }

    /** Bancos ainda abertos no processo: SQLiteDatabase os guarda até serem fechados. */
    @SuppressWarnings("unchecked")
    private static int conexoesAbertas() throws Exception {
        // getActiveDatabases is a hidden static method reached through reflection. A connection
        // left open by a read would raise the count by one.
        Method ativos = SQLiteDatabase.class.getDeclaredMethod("getActiveDatabases");
        ativos.setAccessible(true);
        return ((List<SQLiteDatabase>) ativos.invoke(null)).size();
    }

    @Test
    public void obterListarEListaEmCadeiaFechamSuasConexoes() throws Exception {
        int raiz = insere(null, "raiz");
        insere(raiz, "filho");
        // The rows are inserted before the baseline is taken, so the baseline already includes
        // whatever inserir leaves open.
        int antes = conexoesAbertas();
        dao.obter(raiz);
        assertEquals(antes, conexoesAbertas());
        dao.listar();
        assertEquals(antes, conexoesAbertas());
        GenericDAO.getListaRecursiva(RuntimeEnvironment.getApplication(), new ArrayList<>(), "etapa", "pai", 0);
        assertEquals(antes, conexoesAbertas());
    }

    @Test
    public void listasEmCadeia() {
        int raiz = insere(null, "raiz");
        int filho = insere(raiz, "filho");
        insere(raiz, "segundo filho");
        int neto = insere(filho, "neto");

        // Starting from 0, the walk begins at raiz, whose pai is null, and follows one child per
        // level down to neto. segundo filho is not in the expected result.
        assertEquals("raiz;filho;neto;", nomes(GenericDAO.getListaRecursiva(
                RuntimeEnvironment.getApplication(), new ArrayList<>(), "etapa", "pai", 0)));
        // Climbs from neto through each pai to the root, nearest row first.
        assertEquals("neto;filho;raiz;", nomes(GenericDAO.getListaAcima(
                RuntimeEnvironment.getApplication(), new ArrayList<>(), "etapa", "pai", neto)));

        dao.limpar();
        // After limpar empties the table, listar gives null, as it does for any empty result.
        assertNull(dao.listar());
    }
}

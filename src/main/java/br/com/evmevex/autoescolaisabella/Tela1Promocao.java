/*
 * Builds the main menu screen. It reads the stored user and greets them if one exists. It wires
 * each menu entry's three views (container, label, icon) to a single click handler, and builds a
 * left navigation drawer with sync, notifications and exit items. onClick maps view ids to
 * actions: most open TelaExibeWebView with a "url" extra, and the rest open another screen. The
 * drawer click listener and getCorrectDrawerIcon share mPositionClicked, which lets the listener
 * swap the last-picked item back to its uncolored icon and color the new one. usuarioEstaLogado is
 * set once in onCreate and decides what entrar does.
 */
package br.com.evmevex.autoescolaisabella;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import br.com.evmevex.autoescolaisabella.model.InstrutorDAO;
import br.com.evmevex.autoescolaisabella.model.Usuario;
import br.com.evmevex.autoescolaisabella.model.UsuarioDAO;
import br.com.evmevex.autoescolaisabella.util.Crypt;
import br.com.evmevex.autoescolaisabella.util.Functions;
import br.com.evmevex.autoescolaisabella.util.PersonalToolbar;

import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.accountswitcher.AccountHeader;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

/**
 * Registers itself as the one OnClickListener for every menu view, so onClick must recognize each
 * id bound in onCreate or the tap does nothing.
 */
public class Tela1Promocao extends AppCompatActivity implements View.OnClickListener {

    /**
     * Created only when a stored user exists, so it stays null otherwise; any use must first check
     * usuarioEstaLogado.
     */
    ProgressDialog progress;
    /**
     * Shared by the onClick branches and reassigned on each launch, so it always holds the last
     * Intent started from a button.
     */
    Intent intent;
    //Botões do menu
    private LinearLayout btn_promocao1,btn_frota1,btn_aempresa1,btn_falecomdiretor1,btn_espacodoaluno1,btn_informacoesuteis1,btn_dicasuteis1;
    /**
     * Each menu entry uses three views with the same name and a suffix: the container (1), the
     * label (3), which gets the custom font, and the icon (4). All three reach the same onClick
     * branch, so a tap anywhere on the entry counts.
     */
    private TextView btn_promocao3,btn_frota3,btn_aempresa3,btn_falecomdiretor3,btn_espacodoaluno3,btn_informacoesuteis3,btn_dicasuteis3;
    private ImageView btn_promocao4,btn_frota4,btn_aempresa4,btn_falecomdiretor4,btn_espacodoaluno4,btn_informacoesuteis4,btn_dicasuteis4;
    private LinearLayout btn_fanpage1,btn_instagram1,btn_detran1;
    private TextView btn_fanpage3,btn_instagram3,btn_detran3;
    private ImageView btn_fanpage4,btn_instagram4,btn_detran4;

    // Dados Autenticação USUARIO
    private Usuario usuarioLogado;
    private UsuarioDAO usuarioDAO;
    /**
     * Snapshot taken once in onCreate. A login made on another screen is not seen here until this
     * activity is created again.
     */
    private boolean usuarioEstaLogado;

    private Toolbar mToolbar;
    private PersonalToolbar pToolBar;

    private Drawer.Result navigationDrawerLeft;
    private AccountHeader.Result headerNavigationLeft;
    /**
     * Position of the last drawer item clicked. It starts at 0, matching withSelectedItem(0), and
     * tells the click listener which item's icon to revert to uncolored.
     */
    private int mPositionClicked;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tela1_promocao);

        mToolbar = findViewById(R.id.tb_main);
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);


        // obter() reads the stored user. A null result is treated as no one logged in, and that
        // decides both the greeting below and the branch taken in entrar().
        this.usuarioLogado = new UsuarioDAO(this).obter();
        this.usuarioEstaLogado = (this.usuarioLogado != null);

        // ############################################
        // Usuario esta logado, pega o Id dele.
        if (this.usuarioEstaLogado) {
            // Exemplo de como obter o Sha1 do id do usuario.
            try {
                // Only logs the SHA-1 of the user id. If either checked exception is thrown it is
                // printed and startup continues normally.
                Log.i("Tela1", "Id Sha1: " + Crypt.sha1(String.valueOf(this.usuarioLogado.getId())));
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            progress = new ProgressDialog(this);

            // Greets by first name only, taken by Functions.primeiroNome from the stored full
            // name.
            Functions.exibeToast(this, "Bem vindo, " + Functions.primeiroNome(this.usuarioLogado.getNome()));
        }

        //Setando a fonte do menu
        Typeface myFont = Typeface.createFromAsset(getAssets(),"fontes/fonte.otf");
        // The font is applied only to each entry's label (index 3). The container and icon are
        // bound only so their taps reach onClick.
        btn_aempresa3 = findViewById(R.id.btn_aempresa3);
        btn_aempresa3.setOnClickListener(this);
        btn_aempresa4 = findViewById(R.id.btn_aempresa4);
        btn_aempresa4.setOnClickListener(this);
        btn_aempresa1 = findViewById(R.id.btn_aempresa1);
        btn_aempresa1.setOnClickListener(this);
        btn_aempresa3.setTypeface(myFont);
        btn_espacodoaluno3 = findViewById(R.id.btn_espacodoaluno3);
        btn_espacodoaluno3.setOnClickListener(this);
        btn_espacodoaluno4 = findViewById(R.id.btn_espacodoaluno4);
        btn_espacodoaluno4.setOnClickListener(this);
        btn_espacodoaluno1 = findViewById(R.id.btn_espacodoaluno1);
        btn_espacodoaluno1.setOnClickListener(this);
        btn_espacodoaluno3.setTypeface(myFont);
        btn_frota3 = findViewById(R.id.btn_frota3);
        btn_frota3.setOnClickListener(this);
        btn_frota4 = findViewById(R.id.btn_frota4);
        btn_frota4.setOnClickListener(this);
        btn_frota1 = findViewById(R.id.btn_frota1);
        btn_frota1.setOnClickListener(this);
        btn_frota3.setTypeface(myFont);
        btn_fanpage3 = findViewById(R.id.btn_fanpage3);
        btn_fanpage3.setOnClickListener(this);
        btn_fanpage4 = findViewById(R.id.btn_fanpage4);
        btn_fanpage4.setOnClickListener(this);
        btn_fanpage1 = findViewById(R.id.btn_fanpage1);
        btn_fanpage1.setOnClickListener(this);
        btn_fanpage3.setTypeface(myFont);
        btn_falecomdiretor3 = findViewById(R.id.btn_falecomdiretor3);
        btn_falecomdiretor3.setOnClickListener(this);
        btn_falecomdiretor4 = findViewById(R.id.btn_falecomdiretor4);
        btn_falecomdiretor4.setOnClickListener(this);
        btn_falecomdiretor1 = findViewById(R.id.btn_falecomdiretor1);
        btn_falecomdiretor1.setOnClickListener(this);
        btn_falecomdiretor3.setTypeface(myFont);
        btn_dicasuteis3 = findViewById(R.id.btn_dicasuteis3);
        btn_dicasuteis3.setOnClickListener(this);
        btn_dicasuteis4 = findViewById(R.id.btn_dicasuteis4);
        btn_dicasuteis4.setOnClickListener(this);
        btn_dicasuteis1 = findViewById(R.id.btn_dicasuteis1);
        btn_dicasuteis1.setOnClickListener(this);
        btn_dicasuteis3.setTypeface(myFont);
        btn_informacoesuteis3 = findViewById(R.id.btn_informacoesuteis3);
        btn_informacoesuteis3.setOnClickListener(this);
        btn_informacoesuteis4 = findViewById(R.id.btn_informacoesuteis4);
        btn_informacoesuteis4.setOnClickListener(this);
        btn_informacoesuteis1 = findViewById(R.id.btn_informacoesuteis1);
        btn_informacoesuteis1.setOnClickListener(this);
        btn_informacoesuteis3.setTypeface(myFont);
        btn_instagram3 = findViewById(R.id.btn_instagram3);
        btn_instagram3.setOnClickListener(this);
        btn_instagram4 = findViewById(R.id.btn_instagram4);
        btn_instagram4.setOnClickListener(this);
        btn_instagram1 = findViewById(R.id.btn_instagram1);
        btn_instagram1.setOnClickListener(this);
        btn_instagram3.setTypeface(myFont);
        btn_promocao3 = findViewById(R.id.btn_promocao3);
        btn_promocao3.setOnClickListener(this);
        btn_promocao4 = findViewById(R.id.btn_promocao4);
        btn_promocao4.setOnClickListener(this);
        btn_promocao1 = findViewById(R.id.btn_promocao1);
        btn_promocao1.setOnClickListener(this);
        btn_promocao3.setTypeface(myFont);
        btn_detran3 = findViewById(R.id.btn_detran3);
        btn_detran3.setOnClickListener(this);
        btn_detran4 = findViewById(R.id.btn_detran4);
        btn_detran4.setOnClickListener(this);
        btn_detran1 = findViewById(R.id.btn_detran1);
        btn_detran1.setOnClickListener(this);
        btn_detran3.setTypeface(myFont);
        //Fim do Setando a fonte do menu


        this.headerNavigationLeft =
                new AccountHeader()
                        .withActivity(this)
                        .withCompactStyle(false)
                        .withSavedInstance(savedInstanceState)
                        .withThreeSmallProfileImages(true)
                        .withHeaderBackground(R.drawable.topo_menu)
                        .build();

        // The drawer is built before its items are added at the end of onCreate, so positions 0, 1
        // and 2 follow the addItem order: sync, notifications, exit. The listener below depends on
        // that order.
        this.navigationDrawerLeft =
                new Drawer()
                        .withActivity(this)
                        .withToolbar(mToolbar)
                        .withDisplayBelowToolbar(false)
                        .withActionBarDrawerToggleAnimated(true)
                        .withDrawerGravity(Gravity.LEFT)
                        .withSavedInstance(savedInstanceState)
                        .withSelectedItem(0)
                        .withActionBarDrawerToggle(true)
                        .withAccountHeader(this.headerNavigationLeft)
                        .withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id, IDrawerItem drawerItem) {

                                // The position picks the action: 0 opens login, 1 opens
                                // notifications, and 2 deletes the stored user and instructor data
                                // and then closes this screen.
                                switch (position) {
                                    case 0:
                                        Intent intentLogin = new Intent(Tela1Promocao.this, TelaLogin.class);
                                        startActivity(intentLogin);
                                        break;

                                    case 1:
                                        Intent intentnotificacoes = new Intent(Tela1Promocao.this, TelaNotificacoes.class);
                                        startActivity(intentnotificacoes);
                                        break;

                                    case 2:
                                        UsuarioDAO usuarioDAO = new UsuarioDAO(Tela1Promocao.this);
                                        usuarioDAO.deletar();

                                        InstrutorDAO instrutorDAO = new InstrutorDAO(Tela1Promocao.this);
                                        instrutorDAO.deletar();

                                        // The code after the switch still runs after finish(), so
                                        // the exit item also goes through the icon update and the
                                        // mPositionClicked assignment.
                                        Tela1Promocao.this.finish();
                                        break;

                                }

                                // Reverts the previously clicked item to its uncolored icon. The
                                // loop stops at its single match, and a stored position above 6 is
                                // never reverted.
                                int drawerSize = Tela1Promocao.this.navigationDrawerLeft.getDrawerItems().size();

                                for (int i = 0; i < drawerSize; i++) {
                                    if (i == Tela1Promocao.this.mPositionClicked && Tela1Promocao.this.mPositionClicked <= 6) {
                                        ((PrimaryDrawerItem) Tela1Promocao.this.navigationDrawerLeft.getDrawerItems().get(i)).setIcon(Tela1Promocao.this.getResources().getDrawable(Tela1Promocao.this.getCorrectDrawerIcon(i, false)));
                                        break;
                                    }
                                }

                                // Only items before the last two get a colored icon. With three
                                // items, size - 2 is 1, so only position 0 is recolored. Example:
                                // clicking 0 and then 1 turns item 0 uncolored and leaves item 1
                                // as it was.
                                if (position < Tela1Promocao.this.navigationDrawerLeft.getDrawerItems().size() - 2) {
                                    ((PrimaryDrawerItem) drawerItem).setIcon(Tela1Promocao.this.getResources().getDrawable(Tela1Promocao.this.getCorrectDrawerIcon(position, true)));
                                }


                                // Saved after both icon updates so the next click knows which item
                                // to revert. notifyDataSetChanged then redraws the list with the
                                // changed icons.
                                Tela1Promocao.this.mPositionClicked = position;
                                Tela1Promocao.this.navigationDrawerLeft.getAdapter().notifyDataSetChanged();
                            }
                        })
                        .withOnDrawerItemLongClickListener(new Drawer.OnDrawerItemLongClickListener() {
                            @Override
                            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id, IDrawerItem drawerItem) {
                                // Shows the raw position in a toast. Returning false leaves the
                                // long click unconsumed.
                                Toast.makeText(Tela1Promocao.this, "onItemLongClick: " + position, Toast.LENGTH_SHORT).show();
                                return false;
                            }
                        })
                        .build();

        // Each icon here is the colored variant. getCorrectDrawerIcon supplies the uncolored one
        // when the item is no longer the last clicked.
        this.navigationDrawerLeft.addItem(new PrimaryDrawerItem()
                .withName(getResources().getString(R.string.labelMenuSincronizacao))
                .withIcon(getResources().getDrawable(R.drawable.m_catalogo)));

        // Position 1: the notifications item; its uncolored variant is notification_icon_2 in
        // getCorrectDrawerIcon.
        this.navigationDrawerLeft.addItem(new PrimaryDrawerItem()
                .withName(getResources().getString(R.string.labelMenuNotificacoes))
                .withIcon(getResources().getDrawable(R.drawable.notification_icon)));

        // Position 2: the exit item, whose click runs the logout branch in the listener.
        this.navigationDrawerLeft.addItem(new PrimaryDrawerItem()
                .withName(getResources().getString(R.string.labelMenuSair))
                .withIcon(getResources().getDrawable(R.drawable.m_exit)));
    }

    /**
     * Sends a logged-in user to the student area. Otherwise it shows a dialog whose single OK
     * button dismisses it and opens the login screen. The result depends on usuarioEstaLogado as
     * read in onCreate.
     */
    public void entrar() {
        if (this.usuarioEstaLogado) {
            startActivity(new Intent(Tela1Promocao.this, TelaEspacodoAluno.class));
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            builder.setTitle(getResources().getString(R.string.atencao));
            builder.setMessage(getResources().getString(R.string.usuarionaologado));
            builder.setNeutralButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    Intent intentLogin = new Intent(Tela1Promocao.this, TelaLogin.class);
                    startActivity(intentLogin);
                }
            });

            builder.show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.index, menu);
        // Returning true makes the inflated menu appear.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.sobre) {
            // The about item opens TelaDesenvolvedor; other items get no handling here.
            startActivity(new Intent(Tela1Promocao.this, TelaDesenvolvedor.class));
        }

        // Always delegates to super, even after starting the about screen, so the selection is not
        // marked as handled here.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {

        // Each branch matches every id of one menu entry. Entries marked "sem ação" accept the tap
        // and do nothing.
        if (v.getId() == R.id.btn_aempresa1 ||
                v.getId() == R.id.btn_aempresa2 ||
                v.getId() == R.id.btn_aempresa3 ||
                v.getId() == R.id.btn_aempresa4) {
            // sem ação

        } else if (v.getId() == R.id.btn_espacodoaluno1 ||
                v.getId() == R.id.btn_espacodoaluno3 ||
                v.getId() == R.id.btn_espacodoaluno4) {
            // The student area goes through Usuario.entrar with Tela1.class and
            // TelaEspacodoAluno.class, not through this class's entrar().
            Usuario.entrar(this, Tela1.class, TelaEspacodoAluno.class);

        } else if (v.getId() == R.id.btn_frota1 ||
                v.getId() == R.id.btn_frota3 ||
                v.getId() == R.id.btn_frota4) {
            // sem ação

        } else if (v.getId() == R.id.btn_dicasuteis1 ||
                v.getId() == R.id.btn_dicasuteis3 ||
                v.getId() == R.id.btn_dicasuteis4) {
            // sem ação

        } else if (v.getId() == R.id.btn_fanpage1 ||
                v.getId() == R.id.btn_fanpage3 ||
                v.getId() == R.id.btn_fanpage4) {
            // TelaExibeWebView reads the page address from the "url" extra. The fanpage, Detran
            // and Instagram branches differ only in the string resource placed there.
            intent = new Intent(this, TelaExibeWebView.class);
            Bundle params = new Bundle();
            params.putString("url", getResources().getString(R.string.urlface));
            intent.putExtras(params);
            startActivity(intent);
        } else if (v.getId() == R.id.btn_detran1 ||
                v.getId() == R.id.btn_detran3 ||
                v.getId() == R.id.btn_detran4) {
            intent = new Intent(this, TelaExibeWebView.class);
            Bundle params = new Bundle();
            params.putString("url", getResources().getString(R.string.urldetran));
            intent.putExtras(params);
            startActivity(intent);
        } else if (v.getId() == R.id.btn_falecomdiretor1 ||
                v.getId() == R.id.btn_falecomdiretor3 ||
                v.getId() == R.id.btn_falecomdiretor4 ||
                v.getId() == R.id.btn_informacoesuteis1 ||
                v.getId() == R.id.btn_informacoesuteis3 ||
                v.getId() == R.id.btn_informacoesuteis4) {
            // sem ação

        } else if (v.getId() == R.id.btn_instagram1 ||
                v.getId() == R.id.btn_instagram3 ||
                v.getId() == R.id.btn_instagram4) {
            intent = new Intent(this, TelaExibeWebView.class);
            Bundle params = new Bundle();
            params.putString("url", getResources().getString(R.string.instagram));
            intent.putExtras(params);
            startActivity(intent);
        } else if (v.getId() == R.id.btn_promocao1 ||
                v.getId() == R.id.btn_promocao3 ||
                v.getId() == R.id.btn_promocao4) {
            // The promotion entry opens TermoPromocao with no extras.
            intent = new Intent(this, TermoPromocao.class);
            startActivity(intent);
        }
    }

    /**
     * Maps a drawer position to its icon: the colored variant when isIconColored is true, the
     * uncolored one when false. Example: (1, false) gives notification_icon_2.
     */
    private int getCorrectDrawerIcon(int index, boolean isIconColored) {

        switch (index) {
            case 0:
                return isIconColored ? R.drawable.m_catalogo : R.drawable.m_catalogo2;
            case 1:
                return isIconColored ? R.drawable.notification_icon : R.drawable.notification_icon_2;
            case 2:
                // Exit returns the same drawable for both states, so selecting it never changes
                // its look.
                return R.drawable.m_exit;
            default:
                // Any index other than 0 to 2 returns 0, which is not a valid drawable id, so
                // callers must stay within the three items.
                return 0;
        }

    }

}

/*
 * Main menu screen. It checks for a stored user through UsuarioDAO and wires image buttons that
 * open web pages, social links or the student record. It also builds a side drawer with student
 * login, instructor login, notifications and exit entries. onCreate reads the user, registers this
 * activity as the click listener of every button, and then builds the account header and the
 * drawer. It adds the four drawer items in the order that the click switch relies on.
 * usuarioEstaLogado is set in onCreate and refreshed in onRestart, and it gates the student-record
 * button. The drawer click handler swaps item icons through getCorrectDrawerIcon and remembers the
 * last clicked position.
 */
package br.com.evmevex.autoescolaisabella;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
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

public class Tela1 extends AppCompatActivity implements View.OnClickListener {

    // toolbar
    private Toolbar mToolbar;

    // barra de menu lateral
    private Drawer.Result navigationDrawerLeft;
    private AccountHeader.Result headerNavigationLeft;
    /**
     * Position of the last clicked drawer item. It starts at 0, matching withSelectedItem(0), and
     * tells the click handler which item to switch back to its normal icon.
     */
    private int mPositionClicked;

    private PersonalToolbar pToolBar;

    private Usuario usuarioLogado;
    private UsuarioDAO usuarioDAO;
    /**
     * True when a stored user exists. onClick reads it to choose between opening the student
     * record and sending the user to login.
     */
    private boolean usuarioEstaLogado;

    private ImageView btn_whatsapp;
    private ImageView btn_quemsomos;
    private ImageView btn_espacodoaluno ;
    private ImageView btn_fotos ;
    private ImageView btn_fanpage ;
    private ImageView btn_instagram ;
    private ImageView btn_videos ;

    /**
     * Shared by several onClick branches and by the login dialog callback, each of which
     * overwrites it just before starting an activity.
     */
    Intent intent;
    /**
     * Created only when a user is stored, so it stays null otherwise.
     */
    ProgressDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tela1);

        // This toolbar becomes the action bar here and is later passed to the drawer, which
        // attaches its toggle button to it.
        mToolbar = findViewById(R.id.tb_main);
        setSupportActionBar(mToolbar);

        // verificando se usuário está logado
        usuarioLogado = new UsuarioDAO(this).obter();

        // A null result from obter means no user is stored, which drives every logged-in check in
        // this screen.
        usuarioEstaLogado = (usuarioLogado != null);

        if(usuarioEstaLogado){

            // EXIBE O ID DE CADA USUÁRIO
            try {
                // Logs the Crypt.sha1 value of the user id as text. Both hashing exceptions are
                // only printed, so a failure does not stop the screen from loading.
                Log.i("Tela1", "Id Sha1: "+ Crypt.sha1(String.valueOf(usuarioLogado.getId())));
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            progress = new ProgressDialog(this);
            // Greets the user with the first name that Functions.primeiroNome takes from the
            // stored full name.
            Functions.exibeToast(this , "Bem vindo, "+Functions.primeiroNome(usuarioLogado.getNome()));
        }

        Typeface.createFromAsset(getAssets() , "fontes/fonte.otf");

        // Every image button uses this activity as its listener, and onClick tells them apart by
        // view id.
        btn_whatsapp= findViewById(R.id.btn_whatsapp);

        btn_whatsapp.setOnClickListener(this);

        btn_quemsomos= findViewById(R.id.btn_quemsomos);
        btn_quemsomos.setOnClickListener(this);

        btn_espacodoaluno= findViewById(R.id.btn_espacodoaluno);
        btn_espacodoaluno.setOnClickListener(this);

        btn_fotos= findViewById(R.id.btn_fotos);
        btn_fotos.setOnClickListener(this);

        btn_fanpage= findViewById(R.id.btn_fanpage);
        btn_fanpage.setOnClickListener(this);

        btn_instagram= findViewById(R.id.btn_instagram);
        btn_instagram.setOnClickListener(this);

        btn_videos= findViewById(R.id.btn_videos);
        btn_videos.setOnClickListener(this);

        // The header is built first because the drawer builder receives it through
        // withAccountHeader.
        headerNavigationLeft =
                new AccountHeader().withActivity(this)
                        // remover ou colocar o modo compacto
                        .withCompactStyle(false)
                                // passar um bundle para a barra
                        .withSavedInstance(savedInstanceState)
                                // usa três imagens pequenas de perfil
                        .withThreeSmallProfileImages(true)
                                // coloca imagem de recurso drawable
                        .withHeaderBackground(R.drawable.topo_menu)
                                // cria a barra
                        .build();


        // criando a barra de menu lateral
        navigationDrawerLeft = new Drawer()
                // define a activity
                .withActivity(this)
                        // passa o toolbar como parâmetro
                .withToolbar(mToolbar)
                        // não exibe a barra abaixo da Toolbar
                .withDisplayBelowToolbar(false)
                        // animação padrão quando a toolbar encolhe
                .withActionBarDrawerToggleAnimated(true)
                        // seta a posição no canto esquerdo
                .withDrawerGravity(Gravity.LEFT)
                        // salva o estado da view no bundle
                .withSavedInstance(savedInstanceState)
                        // seleciona o item 0
                .withSelectedItem(0)
                        // habilita o botão de alternância da barra
                .withActionBarDrawerToggle(true)
                        // adiciona o cabeçalho quando abrir a barra
                .withAccountHeader(headerNavigationLeft)
                        // lida com o evento do click no item da barra
                .withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id, IDrawerItem drawerItem) {
                        // Positions follow the order of the addItem calls below: 0 student login,
                        // 1 instructor login, 2 notifications, 3 exit.
                        switch (position){
                            case 0:
                                // item index 1 do Drawer
                                Intent intent = new Intent(Tela1.this, TelaLogin.class);
                                startActivity(intent);
                                break;

                            case 1:
                                // item index 2 do Drawer
                                intent = new Intent(Tela1.this, TelaLoginInstrutor.class);
                                startActivity(intent);
                                break;
                            case 2:
                                // item index 3 do Drawer
                                intent = new Intent(Tela1.this, TelaNotificacoes.class);
                                startActivity(intent);
                                break;
                            case 3:
                                // item index 4 do Drawer
                                UsuarioDAO usuarioDAO = new UsuarioDAO(Tela1.this);
                                usuarioDAO.deletar();

                                InstrutorDAO instrutorDAO = new InstrutorDAO(Tela1.this);
                                instrutorDAO.deletar();

                                finish();
                                break;
                        }

                        // restaura o ícone normal do item clicado anteriormente
                        int drawerSize = navigationDrawerLeft.getDrawerItems().size();

                        // Looks for the previously clicked index and gives only that item its
                        // normal icon, stopping at the first match. Every position in this
                        // four-item drawer is below 4, so the <= 6 test passes whenever the index
                        // matches.
                        for (int i = 0; i < drawerSize; i++) {
                            if(i == mPositionClicked && mPositionClicked <= 6) {
                                ((PrimaryDrawerItem) navigationDrawerLeft.getDrawerItems().get(i))
                                        .setIcon(getResources()
                                                .getDrawable(getCorrectDrawerIcon(i,false)));
                                break;
                            }
                        }

                        // armazena a posição clicada e define o ícone selecionado da opção clicada
                        if(position < navigationDrawerLeft.getDrawerItems().size()-2){
                            ((PrimaryDrawerItem) drawerItem)
                                    .setIcon(getResources().getDrawable(getCorrectDrawerIcon(position,true)));
                        }

                        // The selected icon above is applied only when position < size - 2. With
                        // four items that means positions 0 and 1, so notifications and exit keep
                        // their normal icon. The position is stored afterwards so the next click
                        // can restore this item.
                        mPositionClicked = position;
                        // The icons were changed on the item objects directly, so the adapter is
                        // notified to redraw the rows.
                        navigationDrawerLeft.getAdapter().notifyDataSetChanged();


                    }

                })
                        // longClick do item da barra
                .withOnDrawerItemLongClickListener(new Drawer.OnDrawerItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id, IDrawerItem drawerItem) {
                        // Shows the long-pressed position in a toast. Returning false reports the
                        // long click as not handled.
                        Toast.makeText(Tela1.this, "onItemLongClick: " + position, Toast.LENGTH_SHORT).show();
                        return false;
                    }
                })
                        // faz o build
                .build();

        // adicionando os itens da barra
        navigationDrawerLeft.addItem(new PrimaryDrawerItem()
                // define o nome
                .withName(getResources().getString(R.string.labelMenuSincronizacao))
                        // define o ícone
                .withIcon(getResources().getDrawable(R.drawable.m_catalogo)));

        // Each addItem appends, so the call order fixes the positions used in the click switch.
        // The notifications item after this one reuses the instructor icon.
        navigationDrawerLeft.addItem(new PrimaryDrawerItem()
                // define o nome
                .withName(getResources().getString(R.string.labelInstrutor))
                // define o ícone
                .withIcon(getResources().getDrawable(R.drawable.m_instrutor)));


        // item de notificações
        navigationDrawerLeft.addItem(new PrimaryDrawerItem()
                .withName(getResources().getString(R.string.labelMenuNotificacoes))
                .withIcon(getResources().getDrawable(R.drawable.m_instrutor)));

        // Added last, so this is position 3, which the logout case handles.
        navigationDrawerLeft.addItem(new PrimaryDrawerItem()
                .withName(getResources().getString(R.string.labelMenuSair))
                .withIcon(getResources().getDrawable(R.drawable.m_exit)));


    }

    // ao voltar (do login, por exemplo), lê de novo o usuário gravado
    @Override
    protected void onRestart() {
        // Re-reads the stored user when the screen comes back, so a login done on another screen
        // unlocks the student record without recreating this activity. The greeting and the
        // progress dialog are not redone here.
        super.onRestart();
        usuarioDAO = new UsuarioDAO(this);
        usuarioLogado = usuarioDAO.obter();
        usuarioDAO.fechar();
        usuarioEstaLogado = (usuarioLogado != null);
    }

    public void entrar(){

        if(usuarioEstaLogado) {
            startActivity(new Intent(this, TelaEspacodoAluno.class));
        } else {
            // necessário cadastrar usuário antes
            AlertDialog.Builder builder = new AlertDialog.Builder(Tela1.this);
            builder.setTitle(getResources().getString(R.string.atencao));
            builder.setMessage(getResources().getString(R.string.usuarionaologado));
            builder.setNeutralButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    Intent intent = new Intent(Tela1.this, TelaLogin.class);
                    startActivity(intent);
                }
            });
            builder.show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.index, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    // sobre app
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.sobre) {
            startActivity(new Intent(this, TelaDesenvolvedor.class));
        }

        // The superclass result is returned for every item, including the about item handled
        // above.
        return super.onOptionsItemSelected(item);
    }

    // ação de clicar nas imagens
    @Override
    public void onClick(View view) {

        // Buttons are matched by view id in an if/else chain. Most of them open TelaExibeWebView
        // with a url extra.
        if(view.getId()==R.id.btn_quemsomos){

            intent = new Intent(Tela1.this, TelaExibeWebView.class);
            Bundle params = new Bundle();
            params.putString("url", getResources().getString(R.string.urlquemsomos));
            intent.putExtras(params);
            startActivity(intent);

        }
        else if(view.getId()==R.id.btn_espacodoaluno){
            // ficha do aluno

           if(usuarioEstaLogado)
            {

                intent = new Intent(Tela1.this, TelaExibeWebView.class);
                Bundle params = new Bundle();
                // The URL carries the stored user's id as idAluno and the id_empresa resource as
                // idCliente.
                params.putString("url", "https://servidor-app.example/framework/webservice/app/fichaAluno.php?idAluno="+usuarioLogado.getId()+"&idCliente="+getResources().getString(R.string.id_empresa));
                intent.putExtras(params);
                startActivity(intent);
            }
             else
           {

               // Without a stored user, a dialog offers to open the login screen, and a toast
               // repeats the same message.
               AlertDialog.Builder builder = new AlertDialog.Builder(this);
               builder.setTitle(getResources().getString(R.string.atencao));
               builder.setMessage(getResources().getString(R.string.usuarionaologado));
               builder.setNeutralButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                   @Override
                   public void onClick(DialogInterface dialog, int which) {
                       dialog.dismiss();
                       intent = new Intent(Tela1.this, TelaLogin.class);
                       startActivity(intent);
                   }
               });
               builder.show();

               Functions.exibeToast(this, getResources().getString(R.string.usuarionaologado));
           }
        }

        else if(view.getId()==R.id.btn_fotos){

            // The photos, videos and fanpage branches differ only in which string resource
            // supplies the url extra.
            intent = new Intent(Tela1.this, TelaExibeWebView.class);
            Bundle params = new Bundle();
            params.putString("url", getResources().getString(R.string.urlgaleria));
            intent.putExtras(params);
            startActivity(intent);

        }
        else if(view.getId()==R.id.btn_videos){
            intent = new Intent(Tela1.this, TelaExibeWebView.class);
            Bundle params = new Bundle();
            params.putString("url", getResources().getString(R.string.urldicas));
            intent.putExtras(params);
            startActivity(intent);

        }
        else if(view.getId()==R.id.btn_fanpage){
            intent = new Intent(Tela1.this, TelaExibeWebView.class);
            Bundle params = new Bundle();
            params.putString("url", getResources().getString(R.string.urlface));
            intent.putExtras(params);
            startActivity(intent);

        }
        else if(view.getId()==R.id.btn_instagram){
            // tenta abrir no app do Instagram; sem ele, abre no navegador
            Uri uri = Uri.parse(getResources().getString(R.string.instagram));
            Intent intentInstagram = new Intent(Intent.ACTION_VIEW, uri);
            // Limiting the intent to that package makes startActivity throw
            // ActivityNotFoundException when the app is absent. The catch then reopens the same
            // URI without a package, so any handler, such as a browser, can take it.
            intentInstagram.setPackage("com.instagram.android");
            try {
                startActivity(intentInstagram);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(getResources().getString(R.string.instagram))));
            }
        }

        else if(view.getId()==R.id.btn_whatsapp)
        {

            // The number from the whatsapp resource is appended right after the +55 prefix, so the
            // resource holds the number without a country code.
            String url = "https://api.whatsapp.com/send?1=pt_BR&phone=+55" + getResources().getString(R.string.whatsapp);
            Intent intentWhatsapp = new Intent(Intent.ACTION_VIEW);
            intentWhatsapp.setData(Uri.parse(url));
            startActivity(intentWhatsapp);

            }
        }

    // retorna o ícone do item do menu, normal ou selecionado
    private int getCorrectDrawerIcon(int position , boolean isClicked) {
        // Positions 0 and 2 have separate selected and normal drawables. Positions 1 and 3 return
        // the same drawable either way, and any other position returns 0.
        switch (position){
            case 0:
                return (isClicked) ? R.drawable.m_catalogo : R.drawable.m_catalogo2;
            case 1:
                return R.drawable.m_instrutor;
            case 2:
                return (isClicked) ? R.drawable.notification_icon : R.drawable.notification_icon_2;
            case 3:
                return R.drawable.m_exit;
        }
        return 0;
    }

    }

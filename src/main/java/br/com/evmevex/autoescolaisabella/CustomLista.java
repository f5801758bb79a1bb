/*
 * Shows a string array as list rows. The constructor gives the array and the row layout to
 * ArrayAdapter and keeps both. getView inflates a new row from that layout for each position and
 * sets the string at that index as the row's title text.
 */
package br.com.evmevex.autoescolaisabella;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class CustomLista extends ArrayAdapter<String>
{
    private final Activity context;
    
    private final String[] tipo;

    public CustomLista(Activity context,String[] tipo) {
        
        super(context, R.layout.adapter_lista,tipo);
        this.context = context;
        this.tipo = tipo;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
       
        LayoutInflater inflater = context.getLayoutInflater();
        
        View rowView= inflater.inflate(R.layout.adapter_lista, null, true);
       
        TextView txtTitle = rowView.findViewById(R.id.tvTituloNotificacao);
        txtTitle.setText(tipo[position]);
                
      return rowView;
    }
}

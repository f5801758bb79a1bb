/*
 * Feeds a list view with news items: each row shows the item's thumbnail and its title, and the
 * thumbnail is loaded over the network through the shared Volley image loader. The constructor
 * stores the list it is given without copying it, so the count and the rows follow that list's
 * current contents. A row view handed back by the list view is reused instead of being inflated
 * again.
 */
package br.com.evmevex.autoescolaisabella.adater;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import br.com.evmevex.autoescolaisabella.R;
import br.com.evmevex.autoescolaisabella.app.AppController;
import br.com.evmevex.autoescolaisabella.model.Noticias;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.List;

public class CustomListAdapter extends BaseAdapter{
	private Activity activity;
	private LayoutInflater inflater;
	private List<Noticias> noticiasItems;

	ImageLoader imageLoader = AppController.getInstance().getImageLoader();

	public CustomListAdapter(Activity activity, List<Noticias> noticiasItems) {
		this.activity = activity;
		this.noticiasItems = noticiasItems;
	}

	@Override
	public int getCount() {
		return noticiasItems.size();
	}

	@Override
	public Object getItem(int location) {
		return noticiasItems.get(location);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id, so an id belongs to a slot in the list and not to a
		// particular news item.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (inflater == null)
			inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new row is inflated only when the list view offers no recycled one; a recycled row
		// already contains the list_row views looked up below.
		if (convertView == null)
			convertView = inflater.inflate(R.layout.list_row, null);

		// The loader is normally set when the field is initialised; this fetches it again from the
		// application singleton if it is null at the time a row is built.
		if (imageLoader == null)
			imageLoader = AppController.getInstance().getImageLoader();
		NetworkImageView thumbNail = convertView
				.findViewById(R.id.thumbnail);

		TextView titulo = convertView.findViewById(R.id.titulo);

		// getting news data for the row
		Noticias m = noticiasItems.get(position);


		// Setting the URL on a reused row replaces the image requested for the item the row showed
		// before.
		thumbNail.setImageUrl(m.getThumbnailUrl(), imageLoader);
		titulo.setText(m.getTitulo());

		return convertView;
	}
}

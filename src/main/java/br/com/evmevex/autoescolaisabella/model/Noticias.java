package br.com.evmevex.autoescolaisabella.model;

/**
 * Holds a news item's title and thumbnail URL. The list adapter test fills both fields and checks
 * that each row shows them.
 */
public class Noticias {
	private String titulo;
	private String thumbnailUrl;

	public String getTitulo() {
		return titulo;
	}

	public void setTitulo(String titulo) {
		this.titulo = titulo;
	}

	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

	public void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}
}

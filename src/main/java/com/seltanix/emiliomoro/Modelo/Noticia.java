/*
 * Plain holder for one news item: setters fill it and getters return the values unchanged, with no
 * checks, so every String and the Date may be null. The thumbnail URL has a setter but no getter,
 * so it can be stored but not read back from outside.
 */
package com.seltanix.emiliomoro.Modelo;

import java.util.Date;

/**
 * Una noticia del servicio web. Fecha queda null si el servicio no la manda.
 */
public class Noticia {

	private int			idNoticia;
	private String		Titulo;
	private String		Intro;
	private Date		Fecha;
	private String		URLWebNoticia;
	private String		UrlThumbail;

	public int getIdNoticia( ) {
		return idNoticia;
	}

	public void setIdNoticia( int idNoticia ) {
		this.idNoticia = idNoticia;
	}

	public String getTitulo( ) {
		return Titulo;
	}

	public void setTitulo( String titulo ) {
		Titulo = titulo;
	}

	public String getIntro( ) {
		return Intro;
	}

	public void setIntro( String intro ) {
		Intro = intro;
	}

	public Date getFecha( ) {
		return Fecha;
	}

	public void setFecha( Date fecha ) {
		Fecha = fecha;
	}

	public String getURLWebNoticia( ) {
		return URLWebNoticia;
	}

	public void setURLWebNoticia( String uRLWebNoticia ) {
		URLWebNoticia = uRLWebNoticia;
	}

	public void setUrlThumbail( String urlThumbail ) {
		UrlThumbail = urlThumbail;
	}
}

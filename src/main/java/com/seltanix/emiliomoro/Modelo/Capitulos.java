/*
 * Holds one node of a chapter tree: an int id and order, image bytes, title, description, child
 * chapters of the same type and text content kept in a StringBuffer. Children and content grow by
 * appending. The single-item setSubCapitulos and setContenido add to what is already there instead
 * of replacing it, and create the list or buffer on first use.
 */
package com.seltanix.emiliomoro.Modelo;

import java.util.ArrayList;

public class Capitulos {
	
	/**
	 * A string code kept apart from the int id; neither constructor sets it, so it stays null
	 * until setCodigoCapitulo is called.
	 */
	private String	codigoCapitulo;
	public String getCodigoCapitulo() {
		return codigoCapitulo;
	}

	public void setCodigoCapitulo(String codigoCapitulo) {
		this.codigoCapitulo = codigoCapitulo;
	}

	private int 					id;
	private int						orden;
	private byte[]					imagen;
	private String					tituloCapitulo;
	private String					descripcionCapitulo;
	private ArrayList<Capitulos>	subCapitulos;
	private StringBuffer			contenido;


	/**
	 * The children list is stored by reference. The content goes into a fresh buffer, and
	 * StringBuffer.append writes a null contend as the text "null".
	 */
	public Capitulos( int id, int orden, byte[] imagen, String tituloCapitulo, String descripcionCapitulo, ArrayList<Capitulos> subCapitulos, String contend ) {
		super();
		this.id = id;
		this.orden = orden;
		this.imagen = imagen;
		this.tituloCapitulo = tituloCapitulo;
		this.descripcionCapitulo = descripcionCapitulo;
		this.subCapitulos = subCapitulos;
		this.contenido = new StringBuffer( );
		this.contenido.append( contend );
	}
	
	/**
	 * Leaves subCapitulos and contenido null until the first child or the first content is added.
	 */
	public Capitulos( ){
	}


	public int getId( ) {
		return id;
	}

	public void setId( int id ) {
		this.id = id;
	}

	public int getOrden( ) {
		return orden;
	}

	public void setOrden( int orden ) {
		this.orden = orden;
	}

	public byte[] getImagen( ) {
		return imagen;
	}

	public void setImagen( byte[] imagen ) {
		this.imagen = imagen;
	}

	public String getTituloCapitulo( ) {
		return tituloCapitulo;
	}

	public void setTituloCapitulo( String tituloCapitulo ) {
		this.tituloCapitulo = tituloCapitulo;
	}

	public String getDescripcionCapitulo( ) {
		return descripcionCapitulo;
	}

	public void setDescripcionCapitulo( String descripcionCapitulo ) {
		this.descripcionCapitulo = descripcionCapitulo;
	}

	public ArrayList<Capitulos> getSubCapitulos( ) {
		return subCapitulos;
	}

	public void setSubCapitulos( ArrayList<Capitulos> subCapitulos ) {
		this.subCapitulos = subCapitulos;
	}
	
	/**
	 * Appends one child rather than replacing the list; two calls on an object built with the
	 * no-arg constructor leave a two-element list.
	 */
	public void setSubCapitulos( Capitulos subCapitulos ) {

		if( this.subCapitulos== null ) {
			this.subCapitulos = new ArrayList<Capitulos>( );
		}

		this.subCapitulos.add( subCapitulos );
	}
	
	/**
	 * Appends to earlier content: setContenido("a") then setContenido("b") makes getContenido
	 * return "ab".
	 */
	public void setContenido( String contenido ) { 
		if( this.contenido== null ) {
			this.contenido = new StringBuffer( );
		}
		this.contenido.append( contenido );
	}
	
	/**
	 * Returns null only when no content was ever added; otherwise it returns a new String copied
	 * from the buffer.
	 */
	public String getContenido( ) { return contenido == null ? null : contenido.toString() ; }
}

/*
 * Holds one wine's display data: an int id, a name, four int image fields and three text fields.
 * Unlike the other model classes here it extends nothing and has no no-arg constructor, so each
 * instance is built with all nine values at once.
 */
package com.seltanix.emiliomoro.Modelo;

public class VinoEM {
	private int id;
	private String Nombre;
	/**
	 * The Foto fields hold int values, not image bytes or paths.
	 */
	private int FotoRotulo;
	private int FotoVino;
	private int FotoPie;
	private int FotoRotuloIngles;
	private String Cata;
	private String Elaboracion;
	private String Madiraje;
	
	/**
	 * The argument order differs from the field order. The 4th argument goes to FotoRotuloIngles,
	 * the 7th to Elaboracion and the 8th to Cata, so swapping cata and elaboracion at a call site
	 * compiles but stores the texts in the wrong fields.
	 */
	public VinoEM(int id, String nombre, int fotoRotulo, int fotoRotuloIngles, int fotoVino, int fotoPie, String elaboracion, String cata, String madiraje) {		
		this.id = id;
		Nombre = nombre;
		FotoRotulo = fotoRotulo;
		// Goes through setters where the rest assign directly; both setters only assign, so the
		// result is the same.
		setFotoRotuloIngles(fotoRotuloIngles);
		FotoVino = fotoVino;
		setFotoPie(fotoPie);
		Cata = cata;
		Elaboracion = elaboracion;
		Madiraje = madiraje;
	}
	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getNombre() {
		return Nombre;
	}

	public void setNombre(String nombre) {
		Nombre = nombre;
	}

	public int getFotoRotulo() {
		return FotoRotulo;
	}

	public void setFotoRotulo(int fotoRotulo) {
		FotoRotulo = fotoRotulo;
	}

	public int getFotoVino() {
		return FotoVino;
	}

	public void setFotoVino(int fotoVino) {
		FotoVino = fotoVino;
	}

	public String getElaboracion() {
		return Elaboracion;
	}

	public void setElaboracion(String elaboracion) {
		Elaboracion = elaboracion;
	}
	
	public String getCata() {
		return Cata;
	}

	public void setCata(String cata) {
		Cata = cata;
	}

	public String getMadiraje() {
		return Madiraje;
	}

	public void setMadiraje(String madiraje) {
		Madiraje = madiraje;
	}

	public int getFotoPie() {
		return FotoPie;
	}

	public void setFotoPie(int fotoPie) {
		FotoPie = fotoPie;
	}

	public int getFotoRotuloIngles() {
		return FotoRotuloIngles;
	}

	public void setFotoRotuloIngles(int fotoRotuloIngles) {
		FotoRotuloIngles = fotoRotuloIngles;
	}
}

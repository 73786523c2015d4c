/*
 * Pairs one int score and a comment with the CaracteristicasCatas being scored, plus an int
 * elemento; Cata collects these. Nothing checks that the score lies within the characteristic's
 * Minimo to Maximo range.
 */
package com.seltanix.emiliomoro.Modelo;

import java.io.Serializable;

public class PuntuacionCata implements Serializable{

	private static final long serialVersionUID = 1L;

	private int						Puntuacion;
	private String					Comentarios;
	/**
	 * Held by reference, so changes to a shared CaracteristicasCatas show through every score that
	 * points to it.
	 */
	private CaracteristicasCatas	caracteristica;
	private int						elemento = 0;
	
	public int getElemento( ) {
		return elemento;
	}

	public void setElemento( int elemento ) {
		this.elemento = elemento;
	}

	public CaracteristicasCatas getCaracteristica( ) {
		return caracteristica;
	}

	public void setCaracteristica( CaracteristicasCatas caracteristica ) {
		this.caracteristica = caracteristica;
	}

	public int getPuntuacion( ) {
		return Puntuacion;
	}

	public void setPuntuacion( int puntuacion ) {
		Puntuacion = puntuacion;
	}

	public String getComentarios( ) {
		return Comentarios;
	}

	public void setComentarios( String comentarios ) {
		Comentarios = comentarios;
	}

}

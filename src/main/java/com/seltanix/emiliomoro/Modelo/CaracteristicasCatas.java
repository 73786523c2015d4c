/*
 * Describes one scorable characteristic as an int range from Minimo to Maximo stepped by
 * Incremento, plus a flag and a string for a special structure. All state is plain fields with
 * getters and setters, and no method checks the range.
 */
package com.seltanix.emiliomoro.Modelo;

import java.io.Serializable;

public class CaracteristicasCatas extends Entidad implements Serializable{

	private static final long serialVersionUID = 1L;
	/**
	 * After the no-arg constructor all three ints are 0, giving a range of 0 to 0 with step 0.
	 */
	private int			Minimo;
	private int			Maximo;
	private int			Incremento;
	private boolean		Especial;
	private String		EstructuraEspecial;

	public CaracteristicasCatas( ){
		
	}
	
	public int getMinimo( ) {
		return Minimo;
	}
	
	public void setMinimo( int minimo ) {
		Minimo= minimo;
	}
	
	public int getMaximo( ) {
		return Maximo;
	}
	public void setMaximo( int maximo ) {
		Maximo= maximo;
	}
	
	public int getIncremento( ) {
		return Incremento;
	}
	
	public void setIncremento( int incremento ) {
		Incremento = incremento;
	}
	
	public boolean isEspecial( ) {
		return Especial;
	}
	
	public void setEspecial( boolean especial ) {
		Especial = especial;
	}
	
	public String getEstructuraEspecial( ) {
		return EstructuraEspecial;
	}
	
	public void setEstructuraEspecial( String estructuraEspecial ) {
		EstructuraEspecial = estructuraEspecial;
	}
}

/*
 * Record of one tasting: an int ID, strings for label path, date, place, brand, vintage, winery,
 * origin, price, grade and remarks, and a list of PuntuacionCata scores. Scores are either
 * replaced in one call through setPuntuacionCata or added one at a time through addPuntuacion,
 * which creates the list on first use. Date, price and grade stay strings, so nothing here parses
 * or validates them.
 */
package com.seltanix.emiliomoro.Modelo;

import java.util.ArrayList;

public class Cata extends Entidad{

	private static final long	serialVersionUID = 1L;
	/**
	 * Starts at -1 rather than 0; the no-arg constructor keeps that value, while the full
	 * constructor overwrites it.
	 */
	private int 				ID = -1;
	private String				RutaEtiqueta;
	private String				Fecha;
	private String				Lugar;
	private String				Marca;
	private String				Anyada;
	private String				Bodega;
	private String				DenominacionOrigen;
	private String				Precio;
	private String				Nota;
	private String				Observaciones;
	
	/**
	 * Has no access modifier, so classes in this package can reach it directly; it is null until a
	 * list is set or a first score is added.
	 */
	ArrayList<PuntuacionCata> resumenPuntuacion;

	public Cata(){}
	
	public Cata( int iD, String rutaEtiqueta, String fecha, String lugar, String marca, String anyada, String bodega,
			String denominacionOrigen, String precio, String nota, String observaciones ) {
		super();
		ID = iD;
		RutaEtiqueta = rutaEtiqueta;
		Fecha = fecha;
		Lugar = lugar;
		Marca = marca;
		Anyada = anyada;
		Bodega = bodega;
		DenominacionOrigen = denominacionOrigen;
		Precio = precio;
		Nota = nota;
		Observaciones = observaciones;
	}
	
	/**
	 * Stores the caller's list itself, so later changes to that list show through getPuntuacion;
	 * passing null removes all scores.
	 */
	public void setPuntuacionCata( ArrayList<PuntuacionCata> listaPuntuaciones ){
		resumenPuntuacion = listaPuntuaciones;
	}
	
	/**
	 * Returns null when no scores were ever set or added.
	 */
	public ArrayList<PuntuacionCata> getPuntuacion ( ){
		return resumenPuntuacion;
	}
	
	/**
	 * Two calls on a fresh Cata leave a two-element list in call order.
	 */
	public void addPuntuacion( PuntuacionCata punt ){
		if( resumenPuntuacion== null ){
			resumenPuntuacion = new ArrayList<PuntuacionCata>( );
		}
		resumenPuntuacion.add( punt );
	}

	public int getID( ) {
		return ID;
	}

	public void setID( int iD ) {
		ID = iD;
	}

	public String getRutaEtiqueta( ) {
		return RutaEtiqueta;
	}

	public void setRutaEtiqueta( String rutaEtiqueta ) {
		RutaEtiqueta = rutaEtiqueta;
	}

	public String getFecha( ) {
		return Fecha;
	}

	public void setFecha( String fecha ) {
		Fecha = fecha;
	}

	public String getLugar( ) {
		return Lugar;
	}

	public void setLugar( String lugar ) {
		Lugar = lugar;
	}

	public String getMarca( ) {
		return Marca;
	}

	public void setMarca( String marca ) {
		Marca = marca;
	}

	public String getAnyada( ) {
		return Anyada;
	}

	public void setAnyada( String anyada ) {
		Anyada = anyada;
	}

	public String getBodega( ) {
		return Bodega;
	}

	public void setBodega( String bodega ) {
		Bodega = bodega;
	}

	public String getDenominacionOrigen( ) {
		return DenominacionOrigen;
	}

	public void setDenominacionOrigen( String denominacionOrigen ) {
		DenominacionOrigen = denominacionOrigen;
	}

	public String getPrecio( ) {
		return Precio;
	}

	public void setPrecio( String precio ) {
		Precio = precio;
	}

	public String getNota( ) {
		return Nota;
	}

	public void setNota( String nota ) {
		Nota = nota;
	}

	public String getObservaciones( ) {
		return Observaciones;
	}

	public void setObservaciones( String observaciones ) {
		Observaciones = observaciones;
	}
	
	/**
	 * Yields only the winery, so a Cata prints as its Bodega value, and toString returns null when
	 * no winery was set.
	 */
	@Override
	public String toString( ) {
		
		return Bodega;
	}
}

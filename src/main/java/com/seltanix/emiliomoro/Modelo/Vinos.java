/*
 * Describes one wine: an int denomination id and strings for winery name and code, origin, type,
 * year, pairing, appearance, palate, aroma, consumption, price, score and temperature, plus a list
 * of Uvas. TipoVino has two getter/setter pairs, getTipoVino/setTipoVino and getTipo/setTipo, over
 * the same field. Grapes are added one at a time through setListaUvas, which appends rather than
 * replaces.
 */
package com.seltanix.emiliomoro.Modelo;

import java.io.Serializable;
import java.util.ArrayList;

public class Vinos extends Entidad implements Serializable{

	private static final long	serialVersionUID = 1L;
	/**
	 * An int kept apart from the string DO; nothing in the class ties the two together.
	 */
	private int idDenominacion;
	private String NombreBodega;
	private String codBodega;
	private String DO;
	private String TipoVino;
	private String Anyo;
	private String Maridaje;
	private String Aspecto;
	private String Boca;
	private String Aroma;
	private String Consumo;
	private String Precio;
	private String Puntuacion;
	private String Temperatura;
	
	private ArrayList<Uvas> listaUvas;
	
	public String getCodBodega( ) {
		return codBodega;
	}

	public void setCodBodega( String codBodega ) {
		this.codBodega = codBodega;
	}

	public String getTipoVino( ) {
		return TipoVino;
	}

	public void setTipoVino( String tipoVino ) {
		TipoVino = tipoVino;
	}

	/**
	 * Returns the live list, or null until the first grape is added.
	 */
	public ArrayList<Uvas> getListaUvas( ) {
		return listaUvas;
	}
	
	/**
	 * Despite the setter name, appends one Uvas and creates the list on the first call; three
	 * calls give a three-element list in call order, and no method here clears or replaces it.
	 */
	public void setListaUvas( Uvas uv ){
		
		if( listaUvas== null ){
			listaUvas= new ArrayList<Uvas>( );
		}
		listaUvas.add( uv );
	}

	public String getDO( ) {
		return DO;
	}

	public void setDO( String dO ) {
		DO= dO;
	}

	/**
	 * NombreBodega is read and written only through getNomBodega and setNomBodega.
	 */
	public String getNomBodega( ) {
		return NombreBodega;
	}

	public void setNomBodega( String nomBodString ) {
		NombreBodega= nomBodString;
	}

	/**
	 * Reads the same field as getTipoVino, so a value set through either setter is seen by both
	 * getters.
	 */
	public String getTipo( ) {
		return TipoVino;
	}

	public void setTipo( String tipo ) {
		TipoVino= tipo;
	}

	public String getAnyo( ) {
		return Anyo;
	}

	public void setAnyo( String anyo ) {
		Anyo= anyo;
	}

	public String getMaridaje( ) {
		return Maridaje;
	}

	public void setMaridaje( String maridaje ) {
		Maridaje= maridaje;
	}

	public String getAspecto( ) {
		return Aspecto;
	}

	public void setAspecto( String aspecto ) {
		Aspecto= aspecto;
	}

	public String getBoca( ) {
		return Boca;
	}

	public void setBoca( String boca ) {
		Boca= boca;
	}

	public String getAroma( ) {
		return Aroma;
	}

	public void setAroma( String aroma ) {
		Aroma= aroma;
	}

	public String getConsumo( ) {
		return Consumo;
	}

	public void setConsumo( String consumo ) {
		Consumo= consumo;
	}

	public String getPrecio( ) {
		return Precio;
	}

	public void setPrecio( String precio ) {
		Precio= precio;
	}

	/**
	 * A string here, unlike the int score in PuntuacionCata, so no numeric range applies.
	 */
	public String getPuntuacion( ) {
		return Puntuacion;
	}

	public void setPuntuacion( String puntuacion ) {
		Puntuacion= puntuacion;
	}

	public String getTemperatura( ) {
		return Temperatura;
	}

	public void setTemperatura( String temperatura ) {
		Temperatura= temperatura;
	}
	
	public int getIdDenominacion( ) {
		return idDenominacion;
	}
	
	public void setIdDenominacion( int idDenominacion ) {
		this.idDenominacion = idDenominacion;
	}
	

}

package com.seltanix.emiliomoro.Modelo;

import java.io.Serializable;

/**
 * Base de las entidades del modelo; DAO_BD guarda el código de una característica con getCodigo.
 */
public class Entidad implements Serializable {

	private static final long serialVersionUID = 1L;
	private String		Codigo;

	public String getCodigo( ) {
		return Codigo;
	}

	public void setCodigo( String codigo ) {
		Codigo = codigo;
	}
}

package com.seltanix.emiliomoro.Modelo;

import java.io.Serializable;

/**
 * Una uva de la lista de Vinos.
 */
public class Uvas implements Serializable {

	private static final long serialVersionUID = 1L;
}

/*
 * Shared string constants: a service address and three user-field keys.
 */
package com.seltanix.emiliomoro.Cons;

public interface Constantes {
	String URLServicio = "http://203.0.113.41/Recomendacion/RecomendacionesServices.svc";
	String NOMBRE_USUARIO = "Nombre";
	String APELLIDOS_USUARIO = "Apellidos";
	String MAIL_USUARIO = "mail";
}

/*
 * Declares seven string constants, each an intent action name sharing one package-style prefix;
 * the interface has no methods, so classes read the values by name or pick them up by implementing
 * it.
 */
package com.seltanix.emiliomoro.Activities;

/**
 * Interfaz que almacena los actions que utiliza la aplicación
 *
 */
public interface Actions 
{
	/**
	 * Only the literal value matters when these are matched, so changing a string changes every
	 * place that uses it.
	 */
	public static final String ACTION_VIEW_VINO="com.seltanix.emiliomoro.VER_VINO";
	public static final String ACTION_VIEW_LISTA_VINOS_BODEGA="com.seltanix.emiliomoro.VER_VINOS_BODEGA";
	public static final String ACTION_MOSTRAR_CAPITULO="com.seltanix.emiliomoro.MOSTRAR_CAPITULO";
	public static final String ACTION_NUEVA_CATA="com.seltanix.emiliomoro.NUEVA_CATA";
	public static final String ACTION_ABRIR_CATA="com.seltanix.emiliomoro.ABRIR_CATA";
	public static final String ACTION_CARGAR_CAPITULO="com.seltanix.emiliomoro.CARGAR_CAPITULO";
	public static final String ACTION_VIEW_BODEGA="com.seltanix.emiliomoro.VER_BODEGA";



}

/*
 * Groups the CaracteristicasCatas of one phase in a list that grows through
 * agregarCaracteristicaCata and is created on the first addition.
 */
package com.seltanix.emiliomoro.Modelo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FasesCatas extends Entidad implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<CaracteristicasCatas> listaCaracteristicas;


	public FasesCatas( ) {

	}

	/**
	 * Returns the live list, or null before any addition.
	 */
	public List<CaracteristicasCatas> getListaCaracteristicas( ) {
		return listaCaracteristicas;
	};

	public void agregarCaracteristicaCata( CaracteristicasCatas c ) {

		if( listaCaracteristicas == null ) {
			listaCaracteristicas = new ArrayList<CaracteristicasCatas>( );
		}

		listaCaracteristicas.add( c );
	};
	
}

/*
 * Turns java.util.Calendar values into Spanish text or slash-separated numeric strings, parses the
 * year/month/day form back, and measures the gap between two calendars in a chosen unit. The name
 * lookups are switches over Calendar's own constants, and the string builders reuse them. Numeric
 * strings carry one-based months, so each conversion shifts Calendar's zero-based month by one.
 */
package com.zalsaro;

import java.text.NumberFormat;
import java.util.Calendar;

public class Calendario 
{
	public enum IntervaloTiempo {
		anos, semanas, dias, horas, minutos, segundos, milisegundos
	}
	
	/**
	 * Expects year/month/day text as made by ConvertirDateToFormatAndroidString and gives day,
	 * month name and year. Only the month part is parsed: a month part of 03 becomes index 2 and
	 * the word Marzo. Day and year keep their padding as written.
	 */
	public static String ConvertirStringFormatAndroidtoDateToString(String fecha){
    	String[] partes = fecha.split("/");
    	return partes[2] + " de " + ConvertMonth(Integer.parseInt(partes[1]) - 1) + " del " + partes[0];
	}
	
	/**
	 * Takes zero-based Calendar month constants, 0 for Enero through 11 for Diciembre; any other
	 * value gives an empty string.
	 */
	public static String ConvertMonth(int mes){
	    switch(mes){
	    	case Calendar.JANUARY:
	    		return "Enero";
	    	case Calendar.FEBRUARY:
	    		return "Febrero";
	    	case Calendar.MARCH:
	    		return "Marzo";
	    	case Calendar.APRIL:
	    		return "Abril";
	    	case Calendar.MAY:
	    		return "Mayo";
	    	case Calendar.JUNE:
	    		return "Junio";
	    	case Calendar.JULY:
	    		return "Julio";
	    	case Calendar.AUGUST:
	    		return "Agosto";
	    	case Calendar.SEPTEMBER:
	    		return "Septiembre";
	    	case Calendar.OCTOBER:
	    		return "Octubre";
	    	case Calendar.NOVEMBER:
	    		return "Noviembre";
	    	case Calendar.DECEMBER:
	    		return "Diciembre";
	    }
	    return "";
	}
	
	/**
	 * Takes Calendar.DAY_OF_WEEK values, SUNDAY = 1 through SATURDAY = 7; anything else gives an
	 * empty string.
	 */
	public static String ConvertDayOfWeek(int dia){
	    switch(dia){
	        case Calendar.SUNDAY:
	        	return "Domingo";
	        case Calendar.MONDAY:
	        	return "Lunes";
	        case Calendar.TUESDAY:
	        	return "Martes";
	        case Calendar.WEDNESDAY:
	        	return "Miercoles";
	        case Calendar.THURSDAY:
	        	return "Jueves";
	        case Calendar.FRIDAY:
	        	return "Viernes";
	        case Calendar.SATURDAY:
	        	return "Sabado";
	    }
	    return "";
	}
	
	public static String ConvertMonth(Calendar date){
		return ConvertMonth(date.get(Calendar.MONTH));
	}
	
	/**
	 * The day is not padded, so the fifth of March gives 5 Marzo followed by the year.
	 */
	public static String ConvertirDateToString(Calendar date){
    	String fecha = String.valueOf(date.get(Calendar.DAY_OF_MONTH));
    	fecha = fecha + " " + ConvertMonth(date);
    	fecha = fecha + " " + String.valueOf(date.get(Calendar.YEAR));
    	return fecha;
    }
    
	/**
	 * Calendar.HOUR_OF_DAY is the 24-hour field (0–23), so no AM/PM marker is needed. Only hour and
	 * minute get two-digit padding, through the default-locale NumberFormat.
	 */
	public static String ConvertirDateToString2(Calendar date){
    	NumberFormat nf = NumberFormat.getNumberInstance();
    	nf.setMinimumIntegerDigits(2);
    	String fecha = String.valueOf(date.get(Calendar.DAY_OF_MONTH));
    	fecha = fecha + " " + ConvertMonth(date);
    	fecha = fecha + " " + String.valueOf(date.get(Calendar.YEAR));
    	fecha = fecha + " a las " + nf.format(date.get(Calendar.HOUR_OF_DAY));
    	fecha = fecha + ":" + nf.format(date.get(Calendar.MINUTE));
    	return fecha;
    }
	
	/**
	 * Gives dd/MM/yyyy, with day and month padded to two digits and the month raised from
	 * Calendar's zero-based value.
	 */
	public static String ConvertirDateToShortString(Calendar date){
    	NumberFormat nf = NumberFormat.getNumberInstance();
    	nf.setMinimumIntegerDigits(2);
    	String fecha = nf.format(date.get(Calendar.DAY_OF_MONTH));
    	fecha = fecha + "/" + nf.format(date.get(Calendar.MONTH) + 1);
    	fecha = fecha + "/" + String.valueOf(date.get(Calendar.YEAR));
    	return fecha;
    }
	
	/**
	 * Gives yyyy/MM/dd, the layout that both string-to-date methods split on slashes.
	 */
	public static String ConvertirDateToFormatAndroidString(Calendar date){
    	NumberFormat nf = NumberFormat.getNumberInstance();
    	nf.setMinimumIntegerDigits(2);
    	String fecha = String.valueOf(date.get(Calendar.YEAR));
    	fecha = fecha + "/" + nf.format(date.get(Calendar.MONTH) + 1);
    	fecha = fecha + "/" + nf.format(date.get(Calendar.DAY_OF_MONTH));
    	return fecha;
	}
	
	/**
	 * Hour, minute and second are zeroed. Calendar is lenient by default, so an out-of-range day
	 * such as 32 rolls into the next month instead of failing.
	 */
	public static Calendar ConvertirStringFormatAndroidToDate(String fecha){
    	String[] partes = fecha.split("/");
    	Calendar calendar = Calendar.getInstance();
    	calendar.set(Integer.parseInt(partes[0]), Integer.parseInt(partes[1]) - 1, Integer.parseInt(partes[2]), 0, 0, 0);
    	return calendar;
	}
	
	/**
	 * Subtracts start from end in milliseconds and divides down one unit at a time, returning once
	 * the requested unit is reached. Each integer division drops the remainder toward zero, so
	 * 90,061,000 ms gives 90,061 s, 1,501 min, 25 h and 1 day. Years are whole days divided by
	 * 365.
	 */
	public static long GetDiferencia(Calendar startDateTime, Calendar endDateTime, IntervaloTiempo intervalo){
		long milliseconds1 = startDateTime.getTimeInMillis();
		long milliseconds2 = endDateTime.getTimeInMillis();
		long diff = milliseconds2 - milliseconds1;
		if (!intervalo.equals(IntervaloTiempo.milisegundos)){ 
			// cambiar a segundos
			diff = diff / 1000;
			if (intervalo.equals(IntervaloTiempo.segundos)) return diff;
			// cambiar a minutos
			diff = diff / 60;
			if (intervalo.equals(IntervaloTiempo.minutos)) return diff;
			// cambiar a horas
			diff = diff / 60;
			if (intervalo.equals(IntervaloTiempo.horas)) return diff;
			// cambiar a días
			diff = diff / 24;
			// The weeks check below uses the whole-day count, e.g. 13 days gives 1 week.
			if (intervalo.equals(IntervaloTiempo.dias)) return diff;
			// cambiar a semanas
			if (intervalo.equals(IntervaloTiempo.semanas)) return diff / 7;
			// cambiar a años (a partir de días)
			diff = diff / 365;
			if (intervalo.equals(IntervaloTiempo.anos)) return diff;
			// el intervalo no es válido
			return -1;
		}
		return diff;
	}
}

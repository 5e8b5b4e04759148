package brasatec.software.gymmefree.esecuzioneallenamento;

import android.content.ContentValues;

import java.util.Locale;

public class PesoTotSerie {
			 
	
			/**
			 * massa counts only when aggiungi_massa is true, e.g. 20 × 2 + 20 + 75 = 135. The
			 * result is not rounded.
			 */
			public static  String CalcolaPesoTotaleSerie(ContentValues cv) { //passo un contentvalues con questi valori: aggiungi_massa, massa, pesoSegnato, moltiplicatore, asta

				double massa=0;
				if (cv.getAsBoolean("aggiungi_massa"))  massa = Double.parseDouble(cv.getAsString("massa")) ; //pongo il peso corporeo a zero se non attivo il flg
				double pesoSegnato = Double.parseDouble( cv.getAsString("pesoSegnato")    ) *  Double.parseDouble(cv.getAsString("moltiplicatore")); //peso*moltiplicatore
				double pesoTotale= pesoSegnato +  Double.parseDouble(cv.getAsString("asta")) + massa;  //+asta+massa
									
				return String.valueOf( pesoTotale ); 

			}
			
			/**
			 * Always adds massa, with no flag check.
			 */
			public static double pesoTotaleSerieConMassa(ContentValues cv) {

				double pesoSegnato = Double.parseDouble( cv.getAsString("pesoSegnato")    ) *  Double.parseDouble(cv.getAsString("moltiplicatore")); //peso*moltiplicatore
				double pesoTotale= pesoSegnato +  Double.parseDouble(cv.getAsString("asta")) + Double.parseDouble(cv.getAsString("massa"));  //+asta+massa
				return pesoTotale;

			}

			/**
			 * Same total, formatted to 2 decimals with '.' as the separator.
			 */
			public static  String CalcolaPesoTotaleSerie(double massa, double peso, double moltiplicatore, double asta, boolean flgAggiungiMassa) { //restituisce il peso totale con 2 decimali
				
				
				if (flgAggiungiMassa==false){
					massa=0; //pongo il peso corporeo a zero se non attivo il flgCorpo
				}
					
				double PesoTotSerie= peso*moltiplicatore + asta + massa;
									
				return String.format( Locale.US,"%.2f",PesoTotSerie); 

			}
}

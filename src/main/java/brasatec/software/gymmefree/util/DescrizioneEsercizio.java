/*
 * Resolves an exercise's display text from the app's string resources: when a resource name is
 * given and matches a string in the package, that localized string is returned, otherwise the
 * stored description. The two longer overloads do this only for standard exercises (flag "1"),
 * while the two-argument one skips that check.
 */
package brasatec.software.gymmefree.util;

import android.content.Context;

import brasatec.software.gymmefree.anagrafichedibase.AnagEsercizio;

public class DescrizioneEsercizio {

	private Context ctx;
	String nomePackage; 

	public DescrizioneEsercizio(Context context)
	{
		ctx = context;
		nomePackage = ctx.getPackageName().toString();

	}

	public String descrizioneEsercizioInLingua(String risorsaEsercizio,
			String descrizioneDefault, String eserStandard)
	{

		String descrizioneInLingua;

		// The comparison is made on eserStandard, so a null flag throws; any value other than "1"
		// goes straight to the default description.
		if (eserStandard.equals("1"))//e' un esercizio standard
		{
			if ( risorsaEsercizio!=null && (!risorsaEsercizio.equals("")) )
			{

				// getIdentifier returns 0 when no string resource has this name, which selects the
				// fallback below.
				int idRisorsa=ctx.getResources().getIdentifier(risorsaEsercizio, "string", ctx.getPackageName().toString()); 

				if (idRisorsa != 0)
				{
					descrizioneInLingua = ctx.getResources().getString(idRisorsa);
				}
				else descrizioneInLingua = descrizioneDefault;
			}
			else descrizioneInLingua = descrizioneDefault;
		}
		else descrizioneInLingua = descrizioneDefault;

		return descrizioneInLingua;
	}
	
	/**Funzione che prende l'oggetto con i dati
	 * dell'anagrafica e restituisce l'esercizio 
	 * in lingua
	 * @param DatiAnagraficaEsercizio
	 * @return
	 */
	public String descrizioneEsercizioInLingua(AnagEsercizio DatiAnagraficaEsercizio)
	{
		
		String descrizioneInLingua;

		if (DatiAnagraficaEsercizio.getFLG_STANDARD().equals("1"))//e' un esercizio standard
		{
			if ( DatiAnagraficaEsercizio.getRISORSA()!=null && 
					(!DatiAnagraficaEsercizio.getRISORSA().equals("")) )
			{

				int idRisorsa=ctx.getResources().getIdentifier(
						DatiAnagraficaEsercizio.getRISORSA(), "string", ctx.getPackageName().toString()); 

				if (idRisorsa != 0)
				{
					descrizioneInLingua = ctx.getResources().getString(idRisorsa);
				}
				else descrizioneInLingua = DatiAnagraficaEsercizio.getDES_ESER();
			}
			else descrizioneInLingua = DatiAnagraficaEsercizio.getDES_ESER();
		}
		else descrizioneInLingua = DatiAnagraficaEsercizio.getDES_ESER();

		return descrizioneInLingua;
	}
	
	/**
	 * Unlike the overloads above, this one looks up the resource regardless of any standard flag
	 * and keeps desOri when the name is null, empty or unknown.
	 */
	public String descrizioneEsercizioInLingua(String ris,String desOri)
	{
		String des = desOri;
		if ( ris!=null && (!ris.equals("")) )
		{

			int idRisorsa=ctx.getResources().getIdentifier(ris, "string", ctx.getPackageName().toString()); 

			if (idRisorsa != 0)
			{
				des = ctx.getResources().getString(idRisorsa);
			}
		}
		return des;
	}

}

/*
 * Maps an equipment id string from "0" to "9" to the drawable resource name for that equipment.
 */
package brasatec.software.gymmefree.util;

public class RisorsaAttrezzo {

    String risorsaAttrezzo = null;

    /**
     * An id outside "0" to "9" leaves the field as it was, so the method returns null on a new
     * instance or the last matched name on a reused one; a null id throws NullPointerException.
     */
    public String trovaRisorsaAttrezzo(String idAttrezzo) {

        if (idAttrezzo.equals("0")) { risorsaAttrezzo = "attrezzi_kambered"; }
        if (idAttrezzo.equals("1")) { risorsaAttrezzo = "attrezzi_bilanciere"; }
        if (idAttrezzo.equals("2")) { risorsaAttrezzo = "attrezzi_macchine"; }
        if (idAttrezzo.equals("3")) { risorsaAttrezzo = "attrezzi_manubri"; }
        if (idAttrezzo.equals("4")) { risorsaAttrezzo = "attrezzi_squat"; }
        if (idAttrezzo.equals("5")) { risorsaAttrezzo = "attrezzi_trazioni"; }
        if (idAttrezzo.equals("6")) { risorsaAttrezzo = "attrezzi_cardio";}
        if (idAttrezzo.equals("7")) { risorsaAttrezzo = "attrezzi_kettlebell"; }
        if (idAttrezzo.equals("8")) { risorsaAttrezzo = "attrezzi_sacco"; }
        if (idAttrezzo.equals("9")) { risorsaAttrezzo = "attrezzi_elastici"; }

        return risorsaAttrezzo;
    }

}

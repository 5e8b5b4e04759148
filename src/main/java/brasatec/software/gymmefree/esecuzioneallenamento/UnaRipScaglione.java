/*
 * Holds one step of a scaled set as three strings: repetitions, percentage and weight, all set in
 * the constructor and changeable through setters.
 */
package brasatec.software.gymmefree.esecuzioneallenamento;

public class UnaRipScaglione {

    private String rip;
    private String perc;
    private String peso;

    public UnaRipScaglione(String nRip, String nPerc, String nPeso) {
        this.rip = nRip;
        this.perc = nPerc;
        this.peso = nPeso;
    }

    public String getRip() {
        return rip;
    }

    public void setRip(String rip) {
        this.rip = rip;
    }

    public String getPerc() {
        return perc;
    }

    public void setPerc(String perc) {
        this.perc = perc;
    }

    public String getPeso() {
        return peso;
    }

    public void setPeso(String peso) {
        this.peso = peso;
    }


}

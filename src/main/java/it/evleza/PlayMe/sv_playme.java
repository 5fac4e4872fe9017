package it.evleza.PlayMe;

// The PlayMe service module: nothing starts or calls it yet.
public class sv_playme {
}

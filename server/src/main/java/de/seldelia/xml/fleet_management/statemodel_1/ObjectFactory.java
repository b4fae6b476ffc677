package de.seldelia.xml.fleet_management.statemodel_1;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the de.seldelia.xml.fleet_management.statemodel_1 package. 
 * <p>An ObjectFactory allows you to programatically 
 * construct new instances of the Java representation 
 * for XML content. The Java representation of XML 
 * content can consist of schema derived interfaces 
 * and classes representing the binding of schema 
 * type definitions, element declarations and model 
 * groups.  Factory methods for each of these are 
 * provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {


    /**
     * Public no-argument constructor, so JAXB can create this registry reflectively when it builds
     * a context for the package.
     */
    public ObjectFactory() {
    }

    /**
     * Create a new StateModels object.
     * 
     * <p>
     * For example, to create a state model with two states:
     * <pre>
     * StateModels models = new StateModels();
     * 
     * StateModel model = new StateModel();
     * 
     * model.setFilterable(false);
     * model.setId(1234);
     * model.setPriority(100);
     * model.setDeleteable(true);
     * model.setSortOrder(2);
     * model.setRemark("State Model");
     * 
     * State stateOne = new State();
     * stateOne.setId(1111);
     * stateOne.setPriority(10000);
     * stateOne.setColor("#FF8100");
     * stateOne.setDeleteable(false);
     * stateOne.setRemark("Dummy One");
     * stateOne.setSortOrder(3);
     * stateOne.setUserSettable(true);
     * 
     * State stateTwo = new State();
     * 
     * stateTwo.setId(2222);
     * stateTwo.setPriority(200);
     * stateTwo.setColor("#FE8100");
     * stateTwo.setDeleteable(false);
     * stateTwo.setRemark("Dummy Two");
     * stateTwo.setSortOrder(4);
     * stateTwo.setUserSettable(false);
     * 
     * States states = new States();
     * 
     * states.getState().add(stateOne);
     * states.getState().add(stateTwo);
     * 
     * model.setStates(states);
     * </pre>
     */
    public StateModels createStateModels() {
        // The new root has null meta and no model list. A StateModel becomes part of it only
        // through getStateModel().add, because there is no setter.
        return new StateModels();
    }

    /**
     * Create a new State object.
     * <p>
     * For example, to create a state model set that contains a <em>{@link State}</em>
     * <pre>
     * ObjectFactory objectFactory = new de.seldelia.xml.fleet_management.statemodel_1.ObjectFactory();
     * 
     * State state = objectFactory.createState();
     * 
     * state.setId(1111);
     * state.setPriority(10000);
     * state.setColor("#FF8100");
     * state.setDeleteable(false);
     * state.setRemark("Dummy");
     * state.setSortOrder(4);
     * state.setUserSettable(true);
     * </pre>
     */
    public State createState() {
        // A new State has ints at 0, booleans false, and null remark and color. Remark and color
        // are required elements, so set them before marshalling.
        return new State();
    }

    /**
     * 
     * Create a new StateModel object.
     * <p>
     * For example, to create a state model with two states:
     * <pre>
     * ObjectFactory objectFactory = new de.seldelia.xml.fleet_management.statemodel_1.ObjectFactory();
     * de.seldelia.xml.fleet_management.resources_1.ObjectFactory rFactory = new de.seldelia.xml.fleet_management.resources_1.ObjectFactory();
     * 
     * StateModel model = objectFactory.createStateModel();
     * 
     * States states = objectFactory.createStates();
     * 
     * State stateOne = objectFactory.createState();
     * stateOne.setId(1111);
     * stateOne.setPriority(10000);
     * stateOne.setColor("#FF8100");
     * stateOne.setDeleteable(false);
     * stateOne.setRemark("Dummy One");
     * stateOne.setSortOrder(3);
     * stateOne.setUserSettable(true);
     * 
     * Resource resOne = rFactory.createResource();
     * resOne.setId(1111);
     * ResourceList listOne = rFactory.createResourceList();
     * listOne.getResource().add(resOne);
     * stateOne.setResources(listOne);
     * 
     * State stateTwo = objectFactory.createState();
     * 
     * stateTwo.setId(2222);
     * stateTwo.setPriority(200);
     * stateTwo.setColor("#FE8100");
     * stateTwo.setDeleteable(false);
     * stateTwo.setRemark("Dummy Two");
     * stateTwo.setSortOrder(4);
     * stateTwo.setUserSettable(false);
     * 
     * Resource resTwo = rFactory.createResource();
     * resTwo.setId(2222);
     * ResourceList listTwo = rFactory.createResourceList();
     * listTwo.getResource().add(resTwo);
     * stateTwo.setResources(listTwo);
     * 
     * states.getState().add(stateOne);
     * states.getState().add(stateTwo);
     * 
     * model.setStates(states);
     * </pre>
     */
    public StateModel createStateModel() {
        // A new StateModel has null states even though states is a required element. The example
        // attaches one with setStates after filling it.
        return new StateModel();
    }

    /**
     * The factory method for creating a States element. This method should be used after the StateModel factory method
     * has been used to set up a {@link StateModel} and a States object is needed. This States object can then be set
     * within the StateModel
     */
    public States createStates() {
        // A new States creates its list on first getState call. Nothing here checks that State ids
        // within one list are unique.
        return new States();
    }

}
